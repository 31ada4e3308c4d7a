/*
 * Shows a bottom sheet with one button for each entry in a JSON array of options. Each entry's
 * "tipo" field sets the button's label and color, and also what a click does. A click can open a
 * screen through ComponentLauncher or ActivityBridge, save upload references in PrefsStore, or
 * post a form-encoded action to the API endpoint built from R.string.radioinfo_api. Server replies
 * come back as JSON and are shown in MessageBar. showButtons creates the `sheet` field, and every
 * click handler later dismisses that field. The ActionListener hears about publish-state changes
 * only after a successful publish or unpublish.
 */
package elnevo.editor;

import app.net.ActionDialog;
import app.net.ActivityBridge;
import app.net.ApiRequest2;
import app.net.PositionSelector;
import app.net.PrefsStore;

import admin.TuRadioInfo;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.BottomSheetDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import admin.autodj.UploadFragment;
import admin.upload.ImageUploadFragment;

import com.turadioinfo.paneladmin.R;

import launcher.ComponentLauncher;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import portada.PortadaFragment;

import elnevo.boton.Boton;
import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;

/**
 * Serves only as a holder for context and per-call state. The buttons go into the inflated sheet
 * layout, never into this LinearLayout.
 */
public class ButtonListView extends LinearLayout {
    /**
     * Reassigned on every showButtons call to the option list inside that call's newly inflated
     * sheet view.
     */
    public LinearLayout buttonContainer;
    /**
     * Opened from the private "COMP" preferences file each time showButtons runs.
     */
    SharedPreferences prefs;
    /**
     * Replaced by each showButtons call. Each click handler captures its own `item` object, so
     * replacing this array does not change buttons that already exist.
     */
    JSONArray items = new JSONArray();
    Context context;
    /**
     * Click handlers read this field at click time, so they dismiss whichever sheet the most
     * recent showButtons call created.
     */
    BottomSheetDialog sheet;
    /**
     * Only stores the context. No layout is inflated until showButtons is called.
     */
    public ButtonListView(Context context) {
        super(context);
        this.context = context;

    }

    /**
     * Posts datosEnviar to the API endpoint with "?admin=" + compAdmin through ActionDialog, then
     * parses the reply. Feedback appears only when the reply has a "mensaje" key. If "error" is
     * also present, an error bar is shown. Otherwise the app navigates to PortadaFragment with
     * compAdmin and shows a success bar. Replies without "mensaje" get no feedback, and replies
     * that are not JSON get the generic error bar.
     */
    private void sendAction(String datosEnviar, String compAdmin) {


        ActionDialog actionDialog = new ActionDialog(context);

        // For example, when compAdmin is "modulos", the request goes to the API string followed by
        // "?admin=modulos".
        actionDialog.showActions(context.getString(R.string.radioinfo_api) + "?admin=" + compAdmin, datosEnviar, new ActionDialog.ResultCallback() {
            @Override
            public void onResult(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    Log.e("DATOS","deeeeeeeeeeee"+json +"dddddddddd--oo"+compAdmin);
                    // Extraer el mensaje principal
                    if (json.has("mensaje")) {
                        // Si la respuesta contiene un mensaje


                        String mensaje = json.getString("mensaje");


                        // Verificar si el mensaje contiene un error
                        if (json.has("error")) {
                            // Si es un error, mostrar el mensaje de error
                            MessageBar.init(context, null);
                            // Only the presence of the "error" key picks this branch; its value is
                            // never read.
                            MessageBar.setType((MessageType.ERROR));
                            MessageBar.setText(mensaje);
                            MessageBar.setDuration((MessageDuration.LONG));


                        } else {
                            // Si no es un error, mostrar el mensaje de éxito

                            new ActivityBridge((TuRadioInfo) getContext()).showMessage(new PortadaFragment(), compAdmin, true);




                            // Each bar is set up with init, then type, text and duration. The
                            // single show call below displays whichever branch was prepared.
                            MessageBar.init(context, null);
                            MessageBar.setTypeColor((MessageType.CUSTOM), Color.parseColor("#669900"));
                            MessageBar.setText(mensaje);
                            MessageBar.setDuration((MessageDuration.LONG));


                        }
                        // Shared by both branches and reached only when "mensaje" exists.
                        MessageBar.show();
                    }

                } catch(JSONException e){
                    // Reached when the reply is not valid JSON. The "mensaje" read above cannot
                    // throw here because has() already checked for it.
                    MessageBar.init(context, null);
                    MessageBar.setType((MessageType.ERROR));
                    MessageBar.setText("ERROR!Algo Salio Mal");
                    MessageBar.setDuration((MessageDuration.LONG));
                    MessageBar.show();
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * Called with the new label and a state flag, "0" after unpublishing or "1" after publishing,
     * once the server accepts the change.
     */
    public interface ActionListener {
        void onChanged(String nombre, String the_id);
    }
    /**
     * Holds the form body of the last publish toggle, for example "publicar=42". It is overwritten
     * on every "acciones" click.
     */
    public String accionE = "";
    /**
     * Builds a fresh sheet on every call. When conten is "no", the "acciones" button offers to
     * unpublish, sends "despublicar=<id>", and reports "0". Any other conten value offers to
     * publish and reports "1". id_dueño is appended to interface paths and action bodies. plugin
     * is only used by "eliminar".
     */
    public void showButtons(String optionsJson,String conten,String id_dueño, String compAdmin, String plugin, ActionListener listener) {
        sheet = new BottomSheetDialog(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root, so the button spacing comes from the LayoutParams built below
        // rather than from a parent.
        View view = inflater.inflate(R.layout.aaa_interface_html_lista, null);
        // A single LayoutParams instance is shared by every button: full width, wrapped height,
        // and a 2 px gap below each.
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        // This dimension is already converted to pixels and is used as equal padding on all four
        // sides of each button.
        int densidad = context.getResources().getDimensionPixelSize(R.dimen._10mdp);
        layoutParams.topMargin = 0;
        layoutParams.bottomMargin = 2;
        prefs = getContext().getSharedPreferences(
                "COMP", getContext().MODE_PRIVATE);

        // The buttons are added here, inside the inflated view, not to this layout.
        buttonContainer = view.findViewById(R.id.customOptionLL);


        try {
            // If optionsJson is invalid, or an entry lacks "tipo" or "nombre", execution jumps to
            // the catch below. Buttons added before the failure stay, and the sheet is still
            // shown.
            items = new JSONArray(optionsJson);

            // Agrega botones por cada opción
            for (int i = 0; i < items.length(); i++) {


                // Each click listener closes over its own item, so a button always acts on the
                // entry it was built from.
                JSONObject item = items.getJSONObject(i);
                // Every button starts with white text and square corners; the branches below only
                // change its text and background.
                Boton optionButton = new Boton(context);
                optionButton.setTextColor(Color.parseColor("#ffffff"));
                optionButton.setCornerRadious(0);

                optionButton.setPadding(densidad, densidad, densidad, densidad);
                // Set button properties
                if("acciones".equals(item.getString("tipo"))) {

                    // The "acciones" button ignores the entry's "nombre" and always gets a fixed
                    // publish or unpublish label with a matching color.
                    if("no".equals(conten)){
                        optionButton.setText("{fa-minus-circle} DESPUBLICAR");
                        int cc = Color.parseColor("#4b5e71");
                        optionButton.setBackgroundColor(cc);

                    }else{
                        optionButton.setText("{fa-check-circle} PUBLICAR");
                        int c = Color.parseColor("#4CAF50");
                        optionButton.setBackgroundColor(c);

                    }

                }else  if("posicion".equals(item.getString("tipo"))) {
                    // From here on, each recognized tipo uses the entry's "nombre" as its label
                    // and only the background color differs. "cargar" and "duplicar" share one
                    // color.
                    optionButton.setText(item.getString("nombre"));
                    optionButton.setTextColor(Color.parseColor("#ffffff"));
                    int c = Color.parseColor("#FF9800");
                    optionButton.setBackgroundColor(c);

                }else if("cargar".equals(item.getString("tipo"))) {

                    optionButton.setText(item.getString("nombre"));
                    optionButton.setTextColor(Color.parseColor("#ffffff"));
                    int c = Color.parseColor("#0099FF");
                    optionButton.setBackgroundColor(c);


                }else if("duplicar".equals(item.getString("tipo"))) {
                    optionButton.setText(item.getString("nombre"));
                    optionButton.setTextColor(Color.parseColor("#ffffff"));
                    int c = Color.parseColor("#0099FF");
                    optionButton.setBackgroundColor(c);
                }


                else if("detener".equals(item.getString("tipo"))) {
                    optionButton.setText(item.getString("nombre"));
                    optionButton.setTextColor(Color.parseColor("#ffffff"));
                    int c = Color.parseColor("#de0034");
                    optionButton.setBackgroundColor(c);
                }
                else if("iniciar_proceso".equals(item.getString("tipo"))) {
                    optionButton.setText(item.getString("nombre"));
                    optionButton.setTextColor(Color.parseColor("#ffffff"));
                    int c = Color.parseColor("#4CAF50");
                    optionButton.setBackgroundColor(c);
                } else{
                    // Every other tipo lands here, including editar, audio, imagen, video,
                    // eliminar and desinstalar. These buttons keep the white text set earlier and
                    // use the default background.
                    optionButton.setText(item.getString("nombre"));
                    int c = Color.parseColor("#2F3C4B");
                    optionButton.setBackgroundColor(c);
                }


                // getDimension already returns pixels, so the size is applied with COMPLEX_UNIT_PX
                // to avoid scaling it a second time.
                optionButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._16font_mdp));

                // Keeps the button's current typeface and only adds bold.
                optionButton.setTypeface(optionButton.getTypeface(), Typeface.BOLD);

                // Set button click listener

                optionButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Dispatch order: tipo "editar", then "audio", then a "nombre" exactly
                        // equal to "CONFIGURAR", then the remaining tipos. An unrecognized tipo
                        // does nothing, and the sheet is still dismissed.
                        try {

                            if ("editar".equals(item.getString("tipo"))) {
                                Log.e("EDITAR envaido ", compAdmin);
                                ComponentLauncher l = new ComponentLauncher((TuRadioInfo) getContext());
                                // The launch argument is compAdmin plus an interface path. For
                                // example, compAdmin "noticias" and id "7" give
                                // "noticias&interface=index_editar/7".
                                l.launch(new PortadaFragment(), compAdmin + "&interface=index_editar/" + id_dueño, 1);
                            } else  if ("audio".equals(item.getString("tipo"))) {
                                ComponentLauncher l = new ComponentLauncher((TuRadioInfo) getContext());
                                l.launch(new PortadaFragment(), compAdmin + "&interface=index_audio/" + id_dueño, 1);
                            }
                            else {
                                // optString returns "" when "nombre" is missing, so this check
                                // cannot throw. It matches only the exact upper-case text.
                                if("CONFIGURAR".equals(item.optString("nombre"))){
                                    ComponentLauncher l = new ComponentLauncher((TuRadioInfo) getContext());
                                    l.launch(new PortadaFragment(), compAdmin + "&interface=index_editar/" + id_dueño, 1);
                                }else{
                                    if ("cargar".equals(item.getString("tipo"))) {

                                        // savePref takes the value before the key, so the record
                                        // id is stored under "UPLOAD_REF" before UploadFragment
                                        // opens.
                                        PrefsStore.getInstance().savePref(context, id_dueño, "UPLOAD_REF");
                                        new ActivityBridge((TuRadioInfo) getContext()).showMessage(new UploadFragment(), compAdmin + "&interface=index_editar/" + id_dueño, true);

                                    }  else {
                                        if ("iniciar_proceso".equals(item.getString("tipo"))) {



                                            // For example, id "5" produces the body
                                            // "tipo=iniciar_proceso&id=5". The target component
                                            // comes from the entry's "enlace", not from compAdmin.
                                            String acc ="tipo=iniciar_proceso&id="+item.getString("id");
                                            String c = item.getString("enlace");


                                            sendAction(acc,c);



                                        } else if ("detener".equals(item.getString("tipo"))) {



                                            // Built like the start action, but the body's tipo is
                                            // "detener_autodj". The endpoint again comes from
                                            // "enlace".
                                            String acc ="tipo=detener_autodj&id="+item.getString("id");
                                            String c = item.getString("enlace");


                                            sendAction(acc,c);



                                        } else if ("posicion".equals(item.getString("tipo"))) {


                                            // The body carries the record id, while the selector
                                            // posts to the fixed "?admin=modulos" endpoint.
                                            String acciones = "anuncios_posiciones=enviar&dime=" + 300 + "&id=" + id_dueño;
                                            // This local shadows the compAdmin parameter within
                                            // this branch only. It holds the entry's "id", which
                                            // is what the selector receives.
                                            String compAdmin = item.getString("id");
                                            PositionSelector selector = new PositionSelector(context);

                                            selector.selectPosition(getContext().getString(R.string.radioinfo_api) + "?admin=modulos", acciones, compAdmin, new PositionSelector.SelectionCallback() {
                                                @Override
                                                public void onSelected(String response,String enlace) {
                                                    try {
                                                        JSONObject json = new JSONObject(response);


                                                        // Extraer el mensaje principal
                                                        if (json.has("mensaje")) {
                                                            // Unlike sendAction, this navigates to "modulos"
                                                            // whenever "mensaje" is present, whether or not the
                                                            // reply is an error.
                                                            new ActivityBridge((TuRadioInfo) context).showMessage(new PortadaFragment(),"modulos", true);

                                                            String mensaje = json.getString("mensaje");


                                                            // Verificar si el mensaje contiene un error
                                                            if (json.has("error")) {
                                                                // Si es un error, mostrar el mensaje de error
                                                                MessageBar.init(context, null);
                                                                MessageBar.setType((MessageType.ERROR));
                                                                MessageBar.setText(mensaje);
                                                                MessageBar.setDuration((MessageDuration.LONG));


                                                            } else {
                                                                // Si no es un error, mostrar el mensaje de éxito




                                                                MessageBar.init(context, null);
                                                                MessageBar.setTypeColor((MessageType.CUSTOM), Color.parseColor("#669900"));
                                                                MessageBar.setText(mensaje);
                                                                MessageBar.setDuration((MessageDuration.LONG));


                                                            }
                                                            MessageBar.show();
                                                        }

                                                    } catch(JSONException e){
                                                        MessageBar.init(context, null);
                                                        MessageBar.setType((MessageType.ERROR));
                                                        MessageBar.setText("ERROR!Algo Salio Mal");
                                                        MessageBar.setDuration((MessageDuration.LONG));
                                                        MessageBar.show();
                                                        e.printStackTrace();
                                                    }


                                                }
                                            });

                                        } else if ("duplicar".equals(item.getString("tipo"))) {


                                            // "enlace" is inserted as a raw query fragment. For
                                            // example, enlace "id=9" and ref "X" give
                                            // "tipo=duplicar&id=9&mensaje=X", posted to compAdmin.
                                            String acc ="tipo=duplicar&"+item.getString("enlace") + "&mensaje="+ item.getString("ref");
                                            String c = compAdmin;


                                            sendAction(acc,c);




                                        }else if ("desinstalar".equals(item.getString("tipo"))) {


                                            // Sends the record id and the entry's "ref" as the
                                            // message, posted to compAdmin.
                                            String acc ="tipo=desinstalar&"+"id=" + id_dueño + "&mensaje="+ item.getString("ref");
                                            String c = compAdmin;


                                            sendAction(acc,c);




                                        } else if ("eliminar".equals(item.getString("tipo"))) {



                                            // plugin is appended directly after the id with no
                                            // separator. For example, id "12" and plugin "x" end
                                            // the body with "&id=12x".
                                            String acc ="tipo=eliminar_registro"+"&mensaje="+ "ELIMINAR REGISTRO"+"&id=" + id_dueño+plugin;
                                            String c = compAdmin;


                                            sendAction(acc,c);


                                        } else if ("imagen".equals(item.getString("tipo"))) {

                                            // For example, compAdmin "galeria" and id "3" give
                                            // "galeria&interface=index_imagenes/3/". Four prefs
                                            // are saved before ImageUploadFragment opens with the
                                            // entry's "id".
                                            String url = compAdmin + "&interface=index_imagenes/" + id_dueño + "/";
                                            PrefsStore.getInstance().savePref(context,url,"UPLOAD_REF");
                                            PrefsStore.getInstance().savePref(context,id_dueño,"UPLOAD_ID");
                                            PrefsStore.getInstance().savePref(context,compAdmin,"UPLOAD_COMP");
                                            PrefsStore.getInstance().savePref(context,item.getString("id"),"UPLOAD_TIPO");



                                            Log.e("IMAGEN REG ", compAdmin);
                                            Log.e("IMAGEN URL ", url);
                                            Log.e("IMAGEN OPCIONES ", item.getString("id"));


                                            new ActivityBridge((TuRadioInfo)getContext()).showMessage(new ImageUploadFragment(), item.getString("id"), true);


                                        } else if ("video".equals(item.getString("tipo"))) {
                                            // Nothing is saved here; the video interface path is
                                            // passed straight to PortadaFragment.
                                            String url = compAdmin + "&interface=index_video/" + id_dueño;





                                            new ActivityBridge((TuRadioInfo)getContext()).showMessage(new PortadaFragment(), url, true);


                                        } else if ("acciones".equals(item.getString("tipo"))) {

                                            // Picks the body from the state the sheet was opened
                                            // with, not from the server's current state.
                                            if ("no".equals(conten)) {
                                                accionE = "despublicar=" + id_dueño;

                                            } else {
                                                accionE = "publicar=" + id_dueño;
                                            }

                                            Log.e("ENVIAR DATOS ////", "" + accionE);




                                            // Posts directly through ApiRequest2 rather than
                                            // ActionDialog, so this branch can notify the
                                            // listener.
                                            ApiRequest2 request = new ApiRequest2(context);
                                            String component = compAdmin;
                                            request.postForm(context.getString(R.string.radioinfo_api) + "?admin=" + component, accionE, new ApiRequest2.ResponseListener() {
                                                @Override
                                                public void onSuccess(String result) {
                                                    try {
                                                        // Intentar analizar el resultado como JSON
                                                        JSONObject json = new JSONObject(result);

                                                        // Extraer el mensaje principal
                                                        if (json.has("mensaje")) {
                                                            // Si la respuesta contiene un mensaje


                                                            String mensaje = json.getString("mensaje");


                                                            // Verificar si el mensaje contiene un error
                                                            if (json.has("error")) {
                                                                // Si es un error, mostrar el mensaje de error
                                                                MessageBar.init(context, null);
                                                                // The early return skips the shared show call below
                                                                // and keeps the listener from being told of a change
                                                                // the server rejected.
                                                                MessageBar.setType((MessageType.ERROR));
                                                                MessageBar.setText(mensaje);
                                                                MessageBar.setDuration((MessageDuration.LONG));
                                                                MessageBar.show();
                                                                return;
                                                            } else {
                                                                // Si no es un error, mostrar el mensaje de éxito

                                                                MessageBar.init(context, null);
                                                                MessageBar.setTypeColor((MessageType.CUSTOM), Color.parseColor("#669900"));
                                                                MessageBar.setText(mensaje);
                                                                MessageBar.setDuration((MessageDuration.LONG));

                                                            }
                                                            // Shows the success bar, then reports the new state.
                                                            // This only happens when the reply has "mensaje" and
                                                            // no "error".
                                                            MessageBar.show();

                                                            if("no".equals(conten)){

                                                                // conten "no" means the record was just unpublished,
                                                                // so the listener receives the unpublished label and
                                                                // "0".
                                                                listener.onChanged("{fa-minus-circle} DESPUBLICADO", "0");
                                                            }else {
                                                                listener.onChanged("{fa-check-circle} PUBLICADO", "1");
                                                            }
                                                        }

                                                    } catch (JSONException e) {
                                                        // Si ocurre un error en el análisis JSON


                                                        MessageBar.init(context, null);
                                                        MessageBar.setType((MessageType.ERROR));
                                                        MessageBar.setText("ERROR!Algo Salio Mal");
                                                        MessageBar.setDuration((MessageDuration.LONG));
                                                        MessageBar.show();
                                                        e.printStackTrace();
                                                    }
                                                }

                                                // On a transport failure the listener is not called,
                                                // so the caller's label keeps its old state.
                                                @Override
                                                public void onError(String errorMessage) {


                                                    MessageBar.init(context, null);
                                                    MessageBar.setType((MessageType.ERROR));
                                                    MessageBar.setText("ERROR!Algo Salio Mal");
                                                    MessageBar.setDuration((MessageDuration.LONG));
                                                    MessageBar.show();
// Hubo un error en la petición
                                                }
                                            });

                                        }


                                    }
                                }
                            }
                        } catch (JSONException e) {


                            // Reached when a field this click needs, such as "tipo", "id",
                            // "enlace" or "ref", is missing from the entry.
                            MessageBar.init(context, null);
                            MessageBar.setType((MessageType.ERROR));
                            MessageBar.setText("ERROR!Algo Salio Mal");
                            MessageBar.setDuration((MessageDuration.LONG));
                            MessageBar.show();


                            e.printStackTrace();
                        }
                        // Runs after every click, whatever the tipo or outcome, once the branch
                        // has started its work.
                        sheet.dismiss();

                    }

                });



                // Add button to the container
                buttonContainer.addView(optionButton, layoutParams);
            }
        } catch (JSONException e) {


            // Covers parse failures of the whole array and of individual entries while the buttons
            // are being built.
            MessageBar.init(context, null);
            MessageBar.setType((MessageType.ERROR));
            MessageBar.setText("ERROR!Algo Salio Mal");
            MessageBar.setDuration((MessageDuration.LONG));
            MessageBar.show();
            // Manejar el error, si ocurre al parsear el JSON
            e.printStackTrace();
        }

        // Set after the loop, so the sheet shows every button added before any failure. An empty
        // array gives an empty sheet.
        sheet.setContentView(view);
        sheet.show();



    }




}
