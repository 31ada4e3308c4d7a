/*
 * Loads a list of entries from the admin API, shows them in a drag-to-reorder RecyclerView, and
 * posts the collected IDs back when the save button is pressed. onActivityCreated finds the views,
 * clears the static selectedIds and calls loadItems. The load callback parses the response, fills
 * items and selectedIds, and then calls setupRecycler, which creates the adapter and the
 * ItemTouchHelper that startDrag relies on. saveOrder joins selectedIds into one comma-separated
 * string and reports the server's JSON reply in a MessageBar.
 */
package admin.ordering;

import app.net.LoadingRequest;
import app.net.OrderSender;
import app.net.PrefsStore;

import admin.data.api.model.ApiItem;
import admin.reorder.DragStarter;
import admin.mod.ordenar.DragCallback;
import admin.mod.ordenar.OrdenarAdapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.turadioinfo.paneladmin.R;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.nodes.Element;
import org.json.JSONException;
import org.json.JSONObject;

import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

public class OrderFragment extends Fragment implements DragStarter {
    private RecyclerView recyclerView;
    private List<ApiItem> items;
    ItemTouchHelper itemTouchHelper;
    OrdenarAdapter adapter;
    Button saveButton = null;

    Context context;
    /**
     * Static, so it is shared by every instance and outlives the fragment. loadItems appends to it
     * and saveOrder reads it as the payload.
     */
    public static ArrayList<String> selectedIds = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // context is set only when a container is passed. loadItems and saveOrder both use it, so
        // without a container they receive null.
        if (container != null) {
            context = container.getContext();
        }
        return inflater.inflate(R.layout.actividad_ordenar, container, false);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        recyclerView = (RecyclerView) k().findViewById(R.id.recyclerView);
        saveButton = (Button) k().findViewById(R.id.guardar);
        items = new ArrayList<>();
        // Stays hidden until a load returns at least one listado entry, so an empty or failed load
        // leaves nothing to save.
        saveButton.setVisibility(View.GONE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                saveOrder();

            }
        });
        // loadItems appends without checking for duplicates, so IDs left by an earlier instance
        // must be dropped first or they would be sent again.
        if (selectedIds.size() > 0) {
            selectedIds.clear();
        }
        loadItems();
    }

    /**
     * Must run only after items holds the loaded list, because the adapter is built on that list.
     * The load callback reassigns items and then calls this method.
     */
    private void setupRecycler() {
        recyclerView.setLayoutManager(new LinearLayoutManager(k()));


        adapter = new OrdenarAdapter(items, this);
        DragCallback callback = new DragCallback(adapter);

        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Called by the adapter's drag handle. itemTouchHelper stays null until setupRecycler has run.
     */
    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    private void saveOrder() {

        // The list's toString is stripped of its brackets, so ["7", "3", "9"] becomes "7, 3, 9",
        // and an empty list becomes an empty string.
        String id = ("" + selectedIds)
                .replace("[", "")
                .replace("]", "");

        OrderSender sender = new OrderSender(k());

        // The endpoint's admin parameter comes from the stored ORDENAR_REF preference, not from
        // the ids argument that loadItems uses.
        sender.sendOrder(getString(R.string.radioinfo_api) + "?admin=" + PrefsStore.getInstance().getPref(context, "ORDENAR_REF"), id, new OrderSender.OrderCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("RESPUESTAAAAAAAAAAAAA", "hh:"+response);
                try {
                    JSONObject obj = new JSONObject(response);

                    // getString throws when "mensaje" is absent, so such a reply falls into the
                    // catch and shows the generic ERROR bar. A reply that has an "error" key shows
                    // its message as an error; any other reply shows it in green.
                    String mensaje = obj.getString("mensaje");
                    if (obj.has("error")) {
                        MessageBar.init(k(), null);
                        MessageBar.setType(MessageType.ERROR);
                        MessageBar.setText(mensaje);
                        MessageBar.setDuration(MessageDuration.LONG);
                        MessageBar.show();
                    } else {
                        MessageBar.init(k(), null);
                        MessageBar.setType(MessageType.CUSTOM, Color.parseColor("#669900"));
                        MessageBar.setText(mensaje);
                        MessageBar.setDuration(MessageDuration.LONG);
                        MessageBar.show();

                        // The adapter is refreshed only on a successful save, so its rows are
                        // redrawn only then.
                        adapter.refresh();
                    }

                } catch (JSONException e) {
                    MessageBar.init(k(), null);
                    MessageBar.setType(MessageType.ERROR);
                    MessageBar.setText("ERROR");
                    MessageBar.setDuration(MessageDuration.LONG);
                    MessageBar.show();
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(String error) {

                MessageBar.init(k(), null);
                MessageBar.setType(MessageType.ERROR);
                MessageBar.setText("ERROR");
                MessageBar.setDuration(MessageDuration.LONG);
                MessageBar.show();


            }
        });


    }

    private void loadItems() {

        // The list endpoint's admin parameter is the "ids" fragment argument.
        String url = getString(R.string.radioinfo_api) + "?admin=" + getArguments().getString("ids");
        if (getArguments() != null) {
            Log.e("urlrlrlrlrrr", getArguments().getString("ids"));
        }

        LoadingRequest request = new LoadingRequest(context);
        request.loadData(url, new LoadingRequest.LoadCallback() {
            @Override
            public void onSuccess(String response) {
                items = new ArrayList<>();
                Log.e("JSONdddddddddddd", response);

                // The reply is parsed as HTML with Jsoup rather than as JSON, and entries are
                // matched by the listado tag name.
                Element json = Jsoup.parse(response);


                Elements elements = json.select("listado");

                if (elements.size() > 0) {

                    saveButton.setVisibility(View.VISIBLE);

                    for (Element element : elements) {


                        // Each field is read from the entry's txt children.
                        Elements obj = element.select("txt");

                        String name = "null";
                        String type = "null";

                        Log.e("listado///", String.valueOf(element));
                        // "txt#id" matches a txt element whose id attribute is "id". text()
                        // returns "" when nothing matches, so only the literal text "null" is
                        // skipped and a missing id adds an empty entry.
                        if (!"null".equals(obj.select("txt#id").text())) {
                            String id = obj.select("txt#id").text();

                            selectedIds.add(obj.select("txt#id").text());
                            Log.e("ES  IDDkhjkjhDDD///", id);

                        }

                        // title and tipo fall back to the string "null" when absent or literally
                        // "null".
                        if (!"null".equals(obj.select("txt#titulo").text())) {
                            name = obj.select("txt#titulo").text();
                        }
                        if (!"null".equals(obj.select("txt#tipo").text())) {
                            type = obj.select("txt#tipo").text();
                            Log.e("ES  tipoo///", type);
                        }


                        // One ApiItem is added per listado entry, in response order, matching the
                        // order in which IDs were appended to selectedIds.
                        items.add(new ApiItem(type, name, 1, type));

                    }
                } else {

                    // An empty result still yields one placeholder row, while the save button
                    // stays hidden.
                    items.add(new ApiItem("null", "null", 1, "null"));
                }
                // The recycler is set up only from the success path, so on failure no adapter or
                // drag helper exists.
                setupRecycler();
            }

            // Failures are ignored: no message is shown and no list is built.
            @Override
            public void onError(String error) {

            }
        });
    }
}
