/*
 * Fetches the image list for one admin from the API and shows it in a RecyclerView. onViewCreated
 * finds the views, clears the static apiKeys list and requests the URL built from the "ID"
 * argument. A reply with a null "api" shows an upload prompt chosen by the stored "TIPO"
 * preference; otherwise parseResponse turns each entry into an ApiItem and records its key. More
 * than one image gets a draggable ReorderAdapter and a visible save button, which sends the
 * apiKeys order to the server; zero or one image gets ImageListAdapter. The fragment is the
 * DragStarter that the reorder adapter calls.
 */
package admin.imagenes;

import app.net.ApiRequest;
import app.net.IpOrderSender;

import admin.data.api.model.ApiItem;
import admin.reorder.DragStarter;
import admin.reorder.ItemTouchCallback;
import admin.reorder.ReorderAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.turadioinfo.paneladmin.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;

public class ImageListFragment extends Fragment implements DragStarter {
    /**
     * Rebuilt by parseResponse; each item's index is its position in the server's list.
     */
    private List<ApiItem> imageItems;
    private ImageListAdapter imageAdapter;
    RecyclerView recyclerView;
    Button saveButton;
    ProgressBar progressBar;
    /**
     * Last parsed reply; replaced on every fetch and again inside parseResponse.
     */
    JSONObject response=new JSONObject();
    ReorderAdapter reorderAdapter;
    /**
     * Copied from SubirImagenes.adminId in onViewCreated, so that static field must be set before
     * this fragment's view is created.
     */
    String adminId;
    TextView messageView;
    /**
     * Created only in setupReorderList; startDrag depends on it.
     */
    private ItemTouchHelper touchHelper;
    /**
     * Static and shared by every instance. It is the list admin.reorder.ReorderAdapter moves, and
     * it is cleared before each fetch, so it holds only the keys of the last load.
     */
    public static ArrayList<String> apiKeys = admin.upload.UploadFragment.keys;
    String uploadType = "0";
    SharedPreferences prefs;

    /**
     * The same ReorderAdapter is set on the RecyclerView and passed to the ItemTouchCallback
     * attached to it, so touch moves act on the adapter on screen; passing this lets the adapter
     * call startDrag.
     */
    private void setupReorderList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        reorderAdapter= new ReorderAdapter(imageItems, this);

        ItemTouchCallback itemTouchCallback = new ItemTouchCallback(reorderAdapter);
        touchHelper = new ItemTouchHelper(itemTouchCallback);
        touchHelper.attachToRecyclerView(recyclerView);

        recyclerView.setAdapter(reorderAdapter);
    }

    /**
     * Sends the current key order: ArrayList.toString gives "[a, b, c]", and removing the brackets
     * leaves "a, b, c", with a comma and a space between keys.
     */
    private void saveOrder() {
        String newOrder = apiKeys+"";
        newOrder = newOrder.replace("[", "").replace("]", "");

        IpOrderSender ipOrderSender = new IpOrderSender(getActivity());


        String url=getString(R.string.radioinfo_api) + "?admin=" + adminId;

        ipOrderSender.sendIpOrder(url , newOrder, new IpOrderSender.IpOrderCallback() {


            @Override
            public void onSuccess(String result) {

                Log.e("RESPUESTAAAAAAAAAAAAA","hh:"+result);


                try {
                    JSONObject data = new JSONObject(result);
                    String mensaje = data.getString("mensaje");
                    if (data.has("error")) {
                        MessageBar.init(getActivity(), null);
                        MessageBar.setType(MessageType.ERROR);
                        MessageBar.setMessage(mensaje);
                        MessageBar.setDuration(MessageDuration.LONG);
                        MessageBar.show();

                    } else {
                        MessageBar.init(getActivity(), null);
                        MessageBar.setStyle(MessageType.CUSTOM, Color.parseColor("#669900"));
                        MessageBar.setMessage(mensaje);
                        MessageBar.setDuration(MessageDuration.LONG);
                        MessageBar.show();
                        // The reorder adapter is refreshed only when the reply has no error key.
                        reorderAdapter.refresh();
                    }



                } catch (JSONException e) {
                    // Reached when the reply is not JSON or has no "mensaje"; shows the generic
                    // error text.
                    MessageBar.init(getActivity(), null);
                    MessageBar.setType(MessageType.ERROR);
                    MessageBar.setMessage("ERROR!Algo Salio Mal");
                    MessageBar.setDuration(MessageDuration.LONG);
                    MessageBar.show();

                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {

                // A failed request shows the generic error text, in the same custom style as a
                // success.
                MessageBar.init(getActivity(), null);
                MessageBar.setStyle(MessageType.CUSTOM, Color.parseColor("#669900"));
                MessageBar.setMessage("ERROR!Algo Salio Mal");
                MessageBar.setDuration(MessageDuration.LONG);
                MessageBar.show();


            }
        });






    }


    /**
     * Used for zero or one image; no touch helper is attached, so rows cannot be dragged.
     */
    private void setupSimpleList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        imageAdapter = new ImageListAdapter(imageItems);
        recyclerView.setAdapter(imageAdapter);
    }

    /**
     * Each entry needs string fields id, num, key and ips; any missing one throws into the catch,
     * which empties imageItems so the simple list shows no rows.
     */
    private void parseResponse(String jsonResponse) {
        try {
            response = new JSONObject(jsonResponse);

            // Reset before parsing; a parse error part way drops the items read so far.
            imageItems = new ArrayList<>();

            JSONArray items = response.getJSONArray("api");
            Log.d("yyyyyyyyyyyyy", String.valueOf(items));

            for (int i = 0; i < items.length(); i++) {
                JSONObject imageJson = items.getJSONObject(i);
                String imageId = imageJson.getString("id");
                String num = imageJson.getString("num");
                String apiKey = imageJson.getString("key");
                String imageUrl = imageJson.getString("ips");
                // Keys are appended in server order, in step with imageItems, so key i belongs to
                // item i.
                apiKeys.add(apiKey);
                // The index i is stored with the item, and the bare adminId and key travel with
                // each row so its delete can build its own request.
                imageItems.add(new ApiItem(imageUrl, imageId, i,adminId,apiKey));

            }
        } catch (JSONException e) {
            imageItems.clear();
            messageView.setText(Html.fromHtml("<h1>ERROR!</h1><p>Algo Salio Mal</p>"));
            e.printStackTrace();
        }

        // more than one image: list that can be reordered and saved
        if (imageItems.size() > 1) {
            saveButton.setVisibility(View.VISIBLE);
            setupReorderList();
        } else {
            // An empty list, as after a parse error, also ends up here and shows zero rows.
            setupSimpleList();
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragmento_imagenes, container, false);
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder x) {
        // touchHelper is set only by setupReorderList, the only place this fragment is handed to
        // an adapter as DragStarter.
        touchHelper.startDrag(x);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are found through getActivity() rather than the view passed in, so the lookup
        // searches the whole activity layout.
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.recyclerView);
        messageView = (TextView) getActivity().findViewById(R.id.msj);
        saveButton = (Button) getActivity().findViewById(R.id.guardar);
        progressBar = (ProgressBar) getActivity().findViewById(R.id.cargando);
        recyclerView.setHasFixedSize(true);

        // The same COMP preferences that SubirImagenes writes TIPO into before creating this
        // fragment.
        prefs = getActivity().getSharedPreferences("COMP", Context.MODE_PRIVATE);

        Bundle bundle = getArguments();
        // This holds the admin id plus the interface query, for the fetch URL; saving and deleting
        // use the bare admin id.
        String adminQuery = bundle.getString("ID");
        // Bundle.getString gives null when no TIPO was put, as in the arguments built by
        // SubirImagenes.onCompleted.
        uploadType = bundle.getString("TIPO");
        adminId = SubirImagenes.adminId;


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                saveOrder();

            }

        });

        // apiKeys is static and shared, so keys from an earlier load are dropped before this fetch
        // appends new ones.
        if (apiKeys.size() > 0) {
            apiKeys.clear();
        }

        ApiRequest request = new ApiRequest(getActivity());

        String url=getString(R.string.radioinfo_api) + "?admin=" + adminQuery;


        request.fetchData(url, new ApiRequest.ApiCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    response = new JSONObject(result);
                    // isNull is true both when "api" is absent and when it is JSON null; nothing
                    // is listed then, and a prompt to upload is shown instead.
                    if (response.isNull("api")) {
                        progressBar.setVisibility(View.GONE);
                        // MULTIPLES gets the several-images wording; any other value, including a
                        // missing one, gets the single-image wording.
                        if (prefs.getString("TIPO", "").equals("MULTIPLES")) {
                            messageView.setText(Html.fromHtml("<p>" +
                                    "<h1>REGISTRO CREADO CON EXITO!</h1></p>" +
                                    "<h2>Seleccione las imagenes que desea cargar</h2>" +
                                    "<p>Puede Cargar varias a la vez.</p>" +


                                    ""));


                        } else {
                            messageView.setText(Html.fromHtml("<p>" +
                                    "<h1>REGISTRO CREADO CON EXITO!</h1></p>" +
                                    "<h2></h2>" +
                                    "<p>Seleccione la imagen que desea cargar.</p>" +


                                    ""));


                        }
                    } else {
                        progressBar.setVisibility(View.GONE);
                        // parseResponse parses the raw string again rather than reusing the object
                        // parsed here.
                        parseResponse(result);
                    }

                } catch (JSONException e) {
                    // Only the outer parse can throw here, since parseResponse catches its own
                    // JSON errors.
                    messageView.setText(Html.fromHtml("<h1>ERROR!</h1><p>Algo Salio Mal</p>"));
                    progressBar.setVisibility(View.GONE);

                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                messageView.setText(Html.fromHtml("<h1>ERROR!</h1><p>Algo Salio Mal</p>"));
                // On a failed request the save button is hidden along with the spinner.
                saveButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
