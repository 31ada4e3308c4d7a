/*
 * Loads a list of entries from the admin API and shows it either as a drag-to-reorder list with a
 * save button or as an image list, depending on how many come back. onViewCreated finds the views
 * and requests the data. A reply whose api is null shows a success prompt; any other reply goes to
 * loadApis, which builds items and the shared keys list and picks the list type. The save button
 * sends the keys, joined by commas, to the API and shows the reply with MessageBar. The static
 * keys list is shared by every instance and is cleared each time the view is created, before the
 * next load.
 */
package admin.upload;

import app.net.ApiRequest;
import app.net.IpOrderSender;
import app.net.PrefsStore;

import admin.data.api.model.ApiItem;
import admin.imagenes.ImageListAdapter;
import admin.reorder.DragStarter;
import admin.reorder.ItemTouchCallback;
import admin.reorder.ReorderAdapter;

import android.content.Context;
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

public class UploadFragment extends Fragment implements DragStarter {

    /**
     * Filled in response order by loadApis and read by saveOrder; being static, it outlives the
     * fragment until the next onViewCreated clears it.
     */
    public static ArrayList<String> keys=new ArrayList<>();
    Button saveButton;
    /**
     * Set only in onCreateView when a container is given; otherwise it stays null for the requests
     * and preference reads that use it.
     */
    Context context;

    private List<ApiItem> items;
    JSONObject apiResponse = new JSONObject();
    TextView messageView;
    ReorderAdapter adapter;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    private ImageListAdapter imagesAdapter;
    ItemTouchHelper touchHelper;



    /**
     * The helper is built from a callback that wraps the adapter, and the fragment passes itself
     * as the DragStarter, so startDrag can reach touchHelper.
     */
    private void setupReorderList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(k()));
        adapter = new ReorderAdapter(items, this);
        ItemTouchCallback callback = new ItemTouchCallback(adapter);
        touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void saveOrder() {

        // List.toString gives "[a, b, c]"; removing both brackets leaves "a, b, c", which is the
        // body sent.
        String box = (""+keys);
        String boxes = "" + box.replace("[", "");
        String senBoxes = boxes.replace("]", "");
        // senBoxes = creando la cadena limpia

        IpOrderSender sender = new IpOrderSender(context);
        // The target admin value comes from the UPLOAD_COMP preference.
        String url=getString(R.string.radioinfo_api) + "?admin=" +
                PrefsStore.getInstance().getPref(context, "UPLOAD_COMP");
        sender.sendIpOrder(url, senBoxes, new IpOrderSender.IpOrderCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("RESPUESTAAAAAAAAAAAAA","hh:"+response);
                try {
                    JSONObject objt=new JSONObject(response);
                    String msj=objt.getString("mensaje");
                    // A reply with an error key shows mensaje as an error; otherwise it is shown
                    // in green and the adapter refreshes.
                    if (objt.has("error")) {
                        MessageBar.attach(context, null);
                        MessageBar.setType(MessageType.ERROR);
                        MessageBar.setMessage(msj);
                        MessageBar.setDuration(MessageDuration.LONG);
                        MessageBar.show();
                    }
                     else{
                        MessageBar.attach(context, null);
                        MessageBar.setCustomType(MessageType.CUSTOM, Color.parseColor("#669900"));
                        MessageBar.setMessage(msj);
                        MessageBar.setDuration(MessageDuration.LONG);
                        MessageBar.show();
                        adapter.refresh();

                     }
                } catch (JSONException e) {
                    // A reply that is not JSON or lacks mensaje ends here with a generic message.
                    MessageBar.attach(context, null);
                    MessageBar.setType(MessageType.ERROR);
                    MessageBar.setMessage("ERROR!Algo Salio Mal");
                    MessageBar.setDuration(MessageDuration.LONG);
                    MessageBar.show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                MessageBar.attach(context, null);
                MessageBar.setCustomType(MessageType.CUSTOM, Color.parseColor("#669900"));
                MessageBar.setMessage("ERROR!Algo Salio Mal");
                MessageBar.setDuration(MessageDuration.LONG);
                MessageBar.show();
            }
        });
    }

    private void setupImageList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(k()));
        // Used for zero or one item, so this list also shows when loading failed and items is
        // empty.
        imagesAdapter = new ImageListAdapter(items);
        recyclerView.setAdapter(imagesAdapter);
    }



    private void loadApis(String json) {
        try {
            apiResponse = new JSONObject(json);
            // A new list is made on each call, so a previous load's items are not carried over.
            items = new ArrayList<>();
            JSONArray apIs = apiResponse.getJSONArray("api");
            Log.d("yyyyyyyyyyyyy", String.valueOf(apIs));
            // Iterar sobre las listas api
            for (int i = 0; i < apIs.length(); i++) {
                JSONObject apiObject = apIs.getJSONObject(i);
                // Obtener datos de cada api
                String id = apiObject.getString("id");
                String num = apiObject.getString("num");
                String key=apiObject.getString("key");
                String ip = apiObject.getString("ips");

                keys.add(key);
                // Position i is passed as well, so each item keeps its index in the reply.
                items.add(new ApiItem(ip,id,i,PrefsStore.getInstance().getPref(context,"UPLOAD_COMP"),key));
            }
        } catch (JSONException e) {
            // A failure partway drops the entries already added, so no partial list is offered.
            items.clear();
            messageView.setText(Html.fromHtml("<h1>ERROR!</h1><p>Algo Salio Mal</p>"));
            e.printStackTrace();
        }
        // Only two or more items can be reordered, so only then is the save button shown. For
        // example, a single item goes to the image list with no save button.
        if (items.size() > 1) {
            // ordenar
            saveButton.setVisibility(View.VISIBLE);
            setupReorderList();
        } else {
            setupImageList();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (container != null) {
            context = container.getContext();
        }
             return inflater.inflate(R.layout.fragmento_imagenes, container, false);
    }
    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        // Called by the adapter when a row's handle is touched; touchHelper exists only after
        // setupReorderList has run.
        touchHelper.startDrag(viewHolder);
    }
    @Override
    public void  onViewCreated(View vista,  Bundle savedInstanceState){

        super.onViewCreated(vista,savedInstanceState);
        recyclerView=(RecyclerView)k().findViewById(R.id.recyclerView);
        messageView = (TextView) k().findViewById(R.id.msj);
        saveButton = (Button) k().findViewById(R.id.guardar);
        progressBar = (ProgressBar) k().findViewById(R.id.cargando);
        recyclerView.setHasFixedSize(true);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                saveOrder();
            }
        });

        // Clears keys left from an earlier load so the next one starts empty.
        if (keys.size()>0){
            keys.clear();
        }
        ApiRequest request = new ApiRequest(context);
        // Compón la URL
        String baseUrl = getString(R.string.radioinfo_api) + "?admin=";
        String refPref = PrefsStore.getInstance().getPref(context, "UPLOAD_REF");
        String url = baseUrl + refPref;

        request.fetchData(url, new ApiRequest.ApiCallback() {
            @Override
            public void onSuccess(String json) {
                try {
                    apiResponse = new JSONObject(json);
                    // Obtener la lista de APIs
                    if (apiResponse.isNull("api")) {
                        progressBar.setVisibility(View.GONE);
                        {
                            if (PrefsStore.getInstance().getPref(context, "UPLOAD_TIPO").equals("MULTIPLES")) {
                                messageView.setText(Html.fromHtml("<p><h1>REGISTRO CREADO CON EXITO!</h1></p<h2>Seleccione las imagenes que desea cargar</h2><p>Puede Cargar varias a la vez.</p>"));
                            }
                            else {
                                messageView.setText(Html.fromHtml("<p><h1>REGISTRO CREADO CON EXITO!</h1></p><h2></h2><p>Seleccione la imagen que desea cargar.</p>"));
                            }
                        }
                    }
                    else{
                        progressBar.setVisibility(View.GONE);
                        // The raw reply is parsed again inside loadApis, which rebuilds
                        // apiResponse.
                        loadApis(json);
                    }
                } catch (JSONException e) {
                    messageView.setText(Html.fromHtml("<h1>ERROR!</h1><p>Algo Salio Mal</p>"));
                    progressBar.setVisibility(View.GONE);
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                messageView.setText(Html.fromHtml("<h1>ERROR!</h1><p>Algo Salio Mal</p>"));
                // The save button is hidden when the request fails.
                saveButton.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

}
