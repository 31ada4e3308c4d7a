/*
 * Loads the client's Auto DJ audio list from the API, shows it in a RecyclerView whose rows can be
 * dragged to reorder, and sends the ids back when the user saves. onViewCreated clears the static
 * selectedIds and requests the list using the stored UPLOAD_REF value. For each returned item it
 * appends the id to selectedIds and an ApiItem to audioItems, then setupRecyclerView builds the
 * adapter. saveSelection turns selectedIds into a comma-separated string, posts it through
 * OrderSender and shows the server's mensaje in a MessageBar. Because selectedIds is static, every
 * instance shares it, and the order sent is the list's order at the moment Save is tapped.
 */
package admin.autodj;

import app.net.ApiRequest;
import app.net.OrderSender;
import app.net.PrefsStore;

import admin.autodj.reorder.ReorderAdapter;
import admin.autodj.reorder.ReorderCallback;
import admin.data.api.model.ApiItem;
import admin.reorder.DragStarter;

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

public class AudioListFragment extends Fragment implements DragStarter {

    /**
     * Shared by all instances; each load clears it and then refills it with ids in the order the
     * server returns them.
     */
    public static  ArrayList<String> selectedIds = new ArrayList<>();
    TextView messageText;
    private List<ApiItem> audioItems;
    ProgressBar progressBar;
    /**
     * Set only in onCreateView and only when the container is non-null; all later requests and
     * message bars use it.
     */
    Context context;
    private RecyclerView recyclerView;
    JSONObject response = new JSONObject();
    ItemTouchHelper itemTouchHelper;
    ReorderAdapter adapter;



    /**
     * ArrayList.toString gives "[a, b, c]", so removing the brackets leaves "a, b, c" with a comma
     * and a space between ids; an empty list produces an empty string.
     */
    private void saveSelection(){
        String selection = "" + selectedIds;
        selection  = selection.replace("[","");
        selection  = selection.replace("]","");
        OrderSender sender = new OrderSender(context);
        // The admin=autodj query is appended to the base API address from resources, and the
        // joined id string is what OrderSender posts.
        sender.sendOrder(getString(R.string.radioinfo_api) + "?admin=autodj", selection, new OrderSender.OrderCallback() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String responseMessage = jsonObject.getString("mensaje");
                    // Any "error" key, whatever its value, selects the error bar; otherwise the
                    // green bar shows the same mensaje text. A response with no mensaje throws
                    // before this check and ends up in the catch.
                    if(jsonObject.has("error")){
                        MessageBar.init(context, null);
                        MessageBar.setType(MessageType.ERROR);
                        MessageBar.setMessage(responseMessage);
                        MessageBar.setDuration(MessageDuration.LONG);
                    }else {
                        MessageBar.init(context,null);
                        MessageBar.setTypeWithColor(MessageType.CUSTOM, Color.parseColor("#669900"));
                        MessageBar.setMessage(responseMessage);
                        MessageBar.setDuration(MessageDuration.LONG);
                    }
                    MessageBar.show();
                }catch (JSONException e) {
                    // A parse failure and the onError path below both show the same generic
                    // message; here as an error.
                    MessageBar.init(context, null);
                    MessageBar.setType(MessageType.ERROR);
                    MessageBar.setMessage("ERROR!Algo Salio Mal");
                    MessageBar.setDuration(MessageDuration.LONG);
                    MessageBar.show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                MessageBar.init(context, null);
                MessageBar.setTypeWithColor(MessageType.CUSTOM, Color.parseColor("#669900"));
                MessageBar.setMessage("ERROR!Algo Salio Mal");
                MessageBar.setDuration(MessageDuration.LONG);
                MessageBar.show();
            }
        });



    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Passing this fragment as the DragStarter lets the adapter ask for a drag through
        // startDrag.
        adapter = new ReorderAdapter(audioItems,this);
        ReorderCallback callback = new ReorderCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        // startDrag needs itemTouchHelper, which exists only after this method has run, so no drag
        // can start before the list has loaded.
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }
    Button saveButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (container != null)
            context = container.getContext();
        return  inflater.inflate(R.layout.fragmento_imagenes, container, false);
    }

    /**
     * The adapter calls this through DragStarter, and it hands the holder to the touch helper
     * created in setupRecyclerView.
     */
    @Override
    public void startDrag(RecyclerView.ViewHolder x) {
        itemTouchHelper.startDrag(x);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) getActivity().findViewById(R.id.recyclerView);
        recyclerView.setHasFixedSize(true);

        saveButton = (Button) getActivity().findViewById(R.id.guardar);
        // Stays hidden until a response arrives with a non-null api value.
        saveButton.setVisibility(View.GONE);

        messageText = (TextView) getActivity().findViewById(R.id.msj);
        saveButton = (Button) getActivity().findViewById(R.id.guardar);
        progressBar = (ProgressBar) getActivity().findViewById(R.id.cargando);


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSelection();
            }
        });

        // Cleared before each load so that ids from an earlier load or another instance don't stay
        // in front of the new ones.
        if(selectedIds.size()>0){selectedIds.clear();}
        ApiRequest requester = new ApiRequest(context);
        // If getPref returns null, the concatenation turns it into the text null, which then ends
        // the URL.
        String reference = "" + PrefsStore.getInstance().getPref(context, "UPLOAD_REF");
        String url = getString(R.string.radioinfo_api) + "?admin=autodj&referencia=&interface=index_audios/" + reference;
        requester.fetchData(url, new ApiRequest.ApiCallback() {
            @Override
            public void onSuccess(String responseString) {

                progressBar.setVisibility(View.GONE);
                Log.e("seerverr",responseString+"");
                try {
                    response = new JSONObject(responseString);
                    // A missing api key and an explicit JSON null both count as null here; either
                    // one shows the intro text, and the save button stays hidden.
                    if(response.isNull("api") == true){
                        messageText.setText(Html.fromHtml("<p><h1>AUTO DJ!</h1></p" +
                                "<h2>Seleccione los Audios que desea cargar</h2><p>Puede Cargar varios a la vez.</p>"));}
                    else{
                        saveButton.setVisibility(View.VISIBLE);
                        audioItems = new ArrayList<>();
                        // Every element needs titulo, id and ips. If one is missing, the catch
                        // shows the error text and hides the save button again.
                        JSONArray array = response.getJSONArray("api");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject obj = array.getJSONObject(i);
                            String title = obj.getString("titulo");
                            String id = obj.getString("id");
                            String url = obj.getString("ips");
                            selectedIds.add(id);
                            audioItems.add(new ApiItem(id,title,1,url));
                        }
                        // The RecyclerView is set up only after the whole array has been parsed.
                        setupRecyclerView();
                    }
                }  catch (JSONException e) {
                    saveButton.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                    messageText.setText(Html.fromHtml("<h1>ERROR!</h1><p>Algo Salio Mal</p>"));
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String error) {
                progressBar.setVisibility(View.GONE);
                messageText.setText(Html.fromHtml("<h1>ERROR!</h1><p>Algo Salio Mal</p>"));
            }
        });
    }
}
