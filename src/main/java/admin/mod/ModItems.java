/*
 * Binds one full-width list row that shows an HTML title styled from the JSON in model.data, a
 * published or unpublished badge, and a bottom sheet of actions. bindView parses the style, picks
 * the badge from model.state, and wires the options button. Each options click opens a
 * ButtonListView and re-wires the sheet's publish and unpublish buttons. Those buttons post a form
 * to the API and, on a reply without an "error" key, update the badge and the items list. Every
 * handler reads and changes that list, keyed by model.data, to decide which state the row is in.
 * bindView must run before any click, since it creates the context, dialog and sheet buttons the
 * handlers use.
 */
package admin.mod;

import app.net.ApiRequest2;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.support.design.widget.BottomSheetDialog;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import elnevo.view.ViewArgs;
import elnevo.view.ViewLifecycle;
import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;
import elnevo.editor.ButtonListView;

public class ModItems implements ViewLifecycle {
    /**
     * Row arguments as this class reads them: text is the HTML title, data is both the JSON style
     * string and the items key, state is "si" for a published row, and id is what gets sent to the
     * API and to ButtonListView.
     */
    private ViewArgs model;

    public ModItems(ViewArgs model) {
        this.model = model;
    }
    /**
     * Set by bindView and released in unbindView; it stays null until bindView runs.
     */
    private Unbinder unbinder;
    @BindView(R.id.opciones)
    elnevo.boton.Boton opciones;
    @BindView(R.id.titulo)
    TextView titulo;
    @BindView(R.id.estado)
    TextView Estado;
    Context context;
    BottomSheetDialog dialog;
    /**
     * Looked up in the inflated sheet layout inside bindView, so they are null before it runs;
     * bindView then makes publish or unpublish visible according to model.state.
     */
    public Button editButton, deleteButton, publishButton, unpublishButton, imagesButton;
    SharedPreferences prefs;
    /**
     * Holds the style object parsed from model.data; a parse failure leaves it unchanged and skips
     * all styling.
     */
    private JSONObject json;
    /**
     * Ids of items known to be published in this view; entries are added on publish and removed on
     * unpublish.
     */
    List<PendingItem> items = new ArrayList<>();

    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
        // The cast needs the row's parent to use StaggeredGridLayoutManager, or it throws
        // ClassCastException; full span makes the row cover every column.
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        context = view.getContext();
        layoutParams.setFullSpan(true);

        prefs = view.getContext().getSharedPreferences("COMP", Context.MODE_PRIVATE);
        // One dialog per bind; the sheet buttons found below are reused by every click handler
        // created later.
        dialog = new BottomSheetDialog(view.getContext());
        LayoutInflater inflater = (LayoutInflater) view.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View sheetView = inflater.inflate(R.layout.opciones_pie, null);
        editButton = (Button) sheetView.findViewById(R.id.editar);
        deleteButton = (Button) sheetView.findViewById(R.id.eliminar);
        publishButton = (Button) sheetView.findViewById(R.id.publicar);
        unpublishButton = (Button) sheetView.findViewById(R.id.despublicar);
        imagesButton = (Button) sheetView.findViewById(R.id.imagenes);
        dialog.setContentView(sheetView);

        Log.e("//////LISTAAAA", "Text : " + model.data);
        try {
            // A JSONException here, such as a model.data that is not JSON, skips every remaining
            // style key, but the title text and badge below are still set.
            json = new JSONObject(model.data);
            if (json.has("background-color")) {
                String rgb = json.getString("background-color");
                try {
                    // An unparseable colour string falls back to black, so a bad value still
                    // replaces the layout's background.
                    titulo.setBackgroundColor(Color.parseColor(rgb));
                } catch (IllegalArgumentException exception) {
                    titulo.setBackgroundColor(Color.parseColor("#000000"));
                }
            }
            if (json.has("color")) {
                try {
                    // An unparseable text colour falls back to white.
                    titulo.setTextColor(Color.parseColor(json.getString("color")));
                } catch (IllegalArgumentException exception) {
                    titulo.setTextColor(Color.parseColor("#ffffff"));

                }
            }
            if (json.has("font-size")) {
                String data = json.getString("font-size");
                if (data != null) {
                    // Strips units and any other non-digit, non-dot characters, so "14px" becomes
                    // 14. A value with no digits, such as "large", keeps the layout's size.
                    String font = data.replaceAll("[^\\d.]", "");
                    if (!font.isEmpty()) {
                        titulo.setTextSize(Float.parseFloat(font));
                    }
                }
            }
            if (json.has("padding-top")) {
                String data = json.getString("padding-top");
                if (data != null) {
                    String font = data.replaceAll("[^\\d.]", "");
                    // The same number, rounded, is used for all four sides, so "8px" gives 8 pixels
                    // of padding all round. A value with no digits leaves the padding.
                    if (!font.isEmpty()) {
                        int pad = Math.round(Float.parseFloat(font));
                        titulo.setPadding(pad, pad, pad, pad);
                    }
                }
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The flagged overload exists only from API 24 (N); older releases use the one-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            titulo.setText(Html.fromHtml(model.text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            titulo.setText(Html.fromHtml(model.text));
        }
        // Only the exact lowercase "si" counts as published; null or any other value takes the
        // unpublished branch.
        if ("si".equals(model.state)) {
            unpublishButton.setVisibility(View.VISIBLE);
            Estado.setText("{fa-check-circle} PUBLICADO");
            Estado.setBackgroundResource(R.drawable.estados);
            // Entries are keyed by model.data here and in every handler below.
            items.add(new PendingItem(model.state, model.data, model.data, 13000));

        } else {
            publishButton.setVisibility(View.VISIBLE);
            Estado.setText("{fa-minus-circle} DESPUBLICADO");
            Estado.setBackgroundResource(R.drawable.estados_d);
        }
        opciones.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String state = "si";
                for (int i = 0; i < items.size(); i++) {
                    System.out.println("Item is: " + String.valueOf(items.get(i).restado));

                    // Any matching entry marks the row published. With an empty list it stays "si".
                    if (model.data.equalsIgnoreCase(String.valueOf(items.get(i).itemId))) {
                        state = "no";
                    }
                }


                // The state handed over is the opposite of the row's current one: a row with an
                // entry in items passes "no", one without passes "si", together with model.id and
                // model.data.
                new ButtonListView(context).showButtons(model.id, state, model.data, "", "", new ButtonListView.ActionListener() {
                    @Override
                    public void onChanged(String status, String estado) {
                        Estado.setText(status);
                        if ("0".equals(estado)) {
                            // Removing inside an index-based loop shifts the next element into
                            // position i, so i steps back to check it too.
                            for (int i = 0; i < items.size(); i++) {
                                System.out.println("Item is: " + String.valueOf(items.get(i).restado));

                                if (model.data.equalsIgnoreCase(String.valueOf(items.get(i).itemId))) {
                                    items.remove(i--);
                                }
                            }
                            Estado.setBackgroundResource(R.drawable.estados_d);
                        } else {
                            // Adds without checking for an existing entry, so repeated adds stack
                            // up; the removal loops drop every match, so one unpublish still
                            // clears them all.
                            items.add(new PendingItem(model.state, model.data, model.data, 13000));
                            Estado.setBackgroundResource(R.drawable.estados);
                        }

                    }
                });

                // A matching item shows unpublish and ends the search; until then publish shows.
                // With no items, neither button's visibility changes.
                for (int i = 0; i < items.size(); i++) {
                    System.out.println("Item is: " + String.valueOf(items.get(i).restado));
                    if (model.data.equalsIgnoreCase(String.valueOf(items.get(i).itemId))) {
                        unpublishButton.setVisibility(View.VISIBLE);
                        publishButton.setVisibility(View.GONE);
                        break;
                    } else {
                        publishButton.setVisibility(View.VISIBLE);
                        unpublishButton.setVisibility(View.GONE);
                    }
                }

                // setOnClickListener replaces the listener from the previous options click, so
                // each button keeps exactly one handler however often the sheet is opened.
                publishButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Form body such as publicar=42 for model.id 42, posted to the API URL
                        // with ?admin=noticias.
                        String data = "publicar" + "=" + model.id;
                        new ApiRequest2(context).postForm(context.getString(R.string.radioinfo_api) + "?admin=noticias", data, new ApiRequest2.ResponseListener() {
                            @Override
                            public void onSuccess(String response) {
                                try {
                                    JSONObject json = new JSONObject(response);
                                    // getString throws JSONException when "mensaje" is absent,
                                    // which skips both branches; when it is present, the mere
                                    // presence of an "error" key selects the error bar.
                                    String msg = json.getString("mensaje");
                                    if (json.has("error")) {
                                        MessageBar.init(context, null);
                                        MessageBar.setType(MessageType.ERROR);
                                        MessageBar.setMessage(msg);
                                        MessageBar.setDuration(MessageDuration.LONG);
                                        MessageBar.show();

                                    } else {
                                        MessageBar.init(context, null);
                                        // Success shows a custom green bar, then moves the badge
                                        // and buttons to the published state.
                                        MessageBar.setType(MessageType.CUSTOM, Color.parseColor("#669900"));
                                        MessageBar.setMessage(msg);
                                        MessageBar.setDuration(MessageDuration.LONG);
                                        MessageBar.show();
                                        Estado.setText("{fa-check-circle} PUBLICADO");
                                        Estado.setBackgroundResource(R.drawable.estados);
                                        unpublishButton.setVisibility(View.VISIBLE);
                                        publishButton.setVisibility(View.GONE);
                                        // Recording the key here lets a later unpublish find this
                                        // row in items.
                                        items.add(new PendingItem(model.state, model.data, model.data, 13000));


                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onError(String error) {

                            }
                        });
                    }
                });


                unpublishButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                        // Same request as publish, with the despublicar key, for example
                        // despublicar=42.
                        String data = "despublicar" + "=" + model.id;
                        new ApiRequest2(context).postForm(context.getString(R.string.radioinfo_api) + "?admin=noticias", data, new ApiRequest2.ResponseListener() {
                            @Override
                            public void onSuccess(String response) {

                                try {
                                    JSONObject json = new JSONObject(response);
                                    String msg = json.getString("mensaje");
                                    if (json.has("error")) {
                                        MessageBar.init(context, null);
                                        MessageBar.setType(MessageType.ERROR);
                                        MessageBar.setMessage(msg);
                                        MessageBar.setDuration(MessageDuration.LONG);
                                        MessageBar.show();

                                    } else {
                                        MessageBar.init(context, null);
                                        MessageBar.setType(MessageType.CUSTOM, Color.parseColor("#669900"));
                                        MessageBar.setMessage(msg);
                                        MessageBar.setDuration(MessageDuration.LONG);
                                        MessageBar.show();
                                        Estado.setText("{fa-minus-circle} DESPUBLICADO");
                                        Estado.setBackgroundResource(R.drawable.estados_d);
                                        for (int i = 0; i < items.size(); i++) {
                                            System.out.println("Item is: " + String.valueOf(items.get(i).restado));

                                            // The buttons swap when this row's entry is found in
                                            // items; i steps back past each removed one.
                                            if (model.data.equalsIgnoreCase(String.valueOf(items.get(i).itemId))) {
                                                items.remove(i--);
                                                unpublishButton.setVisibility(View.GONE);
                                                publishButton.setVisibility(View.VISIBLE);
                                            }
                                        }

                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }

                            @Override
                            public void onError(String error) {

                            }
                        });
                    }
                });

            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                new ButtonListView(context).showButtons("ssss", "DDD", "fdfdfd", "", "", new ButtonListView.ActionListener() {
                    @Override
                    public void onChanged(String status, String estado) {

                    }
                });
            }
        });


    }


    @Override
    public void unbindView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public int getLayoutResId() {
        // The inflated layout must contain the titulo, estado and opciones views, which the
        // binding requires.
        return R.layout.fragmento_aplicaciones_items;
    }

    /**
     * One record per published mark. Every add here passes model.state as restado, model.data as
     * both itemId and component, and the fixed 13000 as state. The handlers compare only itemId,
     * and print only restado.
     */
    class PendingItem {

        private String restado;
        private int state;
        private String component;
        private String itemId;


        public PendingItem(String status, String itemId, String component, int state) {
            this.restado = status;
            this.itemId = itemId;
            this.component = component;
            this.state = state;

        }

        @Override
        public String toString() {
            return "dias: Restado = " + restado + "; Id = " + itemId + "; comp = " + component + "; estado = " + state;
        }

    }

}
