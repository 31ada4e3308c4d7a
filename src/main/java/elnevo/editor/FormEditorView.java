/*
 * Shows a non-cancelable dialog that hosts an HTMLInterfacesAPI form built from HTML. On save, it
 * walks the editor's direct child views and collects a value from each known input type into a
 * JSON object. The object is posted through FormRequest to the API with "?admin=" + parametro, and
 * the reply is reported in MessageBar, possibly followed by navigation. showEditor creates the
 * dialog and the fresh form data that submitForm depends on. The save button, close button and
 * editor are static fields, overwritten on each showEditor call and shared across instances.
 */
package elnevo.editor;

import app.net.ActivityBridge;
import app.net.FormRequest;

import admin.TuRadioInfo;
import admin.imagenes.SubirImagenes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import launcher.ComponentLauncher;

import org.json.JSONException;
import org.json.JSONObject;

import portada.PortadaFragment;

import elnevo.boton.Boton;
import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;
import elnevo.radioinfoapi.HTMLInterfacesAPI;
import elnevo.radioinfoapi.RichContentView;
import elnevo.radioinfoapi.SelectView;
import elnevo.radioinfoapi.SubSelectView;
import elnevo.radioinfoapi.TimePickerView;
import elnevo.radioinfoapi.elements.FormInputView;

public class FormEditorView extends LinearLayout {
    AlertDialog dialog;
    LinearLayout optionsContainer;
    /**
     * Static, so this field always refers to the save button of the dialog opened most recently by
     * any instance.
     */
    public static Boton saveButton;
    public static Textos closeButton;
    /**
     * A fully opaque ARGB color value.
     */
    int highlightColor = 0xFFFFFF00;


    public static HTMLInterfacesAPI htmlEditor;
    /**
     * Replaced with an empty object on each showEditor call, so values from an earlier form never
     * carry over.
     */
    private JSONObject formData;
    Context context;

    public FormEditorView(Context c) {
        super(c);
        context = c;

    }

    /**
     * Hides the soft keyboard, then posts the collected fields. The reply must contain "mensaje";
     * otherwise getString throws and the generic error bar appears. On success, "actividad" is
     * checked before "enlace", so only one of the two follow-ups runs.
     */
    private void submitForm(JSONObject formData, String compAdmin) {
        Log.e("ID DATOSSS ENVIADOSSS","aaaa"+ formData );
        // Uses this view's window token, so only the keyboard attached to this window is hidden.
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(getContext().INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(this.getWindowToken(), 0);
        }

        FormRequest request = new FormRequest(getContext());

        request.submitForm(getContext().getString(R.string.radioinfo_api)+"?admin="+compAdmin, formData, new FormRequest.FormCallback() {
            @Override
            public void onSuccess(String response) {
                // Handle success
                try {
                    JSONObject respuesta = new JSONObject(response);

                    String mensaje = respuesta.getString("mensaje");


                    // Only the presence of the "error" key matters here; its value is not read.
                    if (respuesta.has("error")) {

                        MessageBar.init(getContext(), null);
                        MessageBar.setType((MessageType.ERROR));
                        MessageBar.setText(mensaje);
                        MessageBar.setDuration((MessageDuration.LONG));
                        MessageBar.show();

                    } else {

                        MessageBar.init(getContext(), null);
                        MessageBar.setTypeColor((MessageType.CUSTOM), Color.parseColor("#669900"));
                        MessageBar.setText(mensaje);
                        MessageBar.setDuration((MessageDuration.LONG));
                        MessageBar.show();


                        // Launches PortadaFragment with an empty argument first, then starts
                        // SubirImagenes with the "actividad" value.
                        if (respuesta.has("actividad")) {

                            ComponentLauncher l = new ComponentLauncher((TuRadioInfo) getContext());
                            l.launch(new PortadaFragment(), "", 1);



                            String valor = respuesta.getString("actividad");


                            Intent i = new Intent(getContext(), SubirImagenes.class);
                            // The extra is stored under the literal key "null", which the
                            // receiving activity has to read with that same key.
                            i.putExtra("null", valor);
                            getContext().startActivity(i);

                        }else if(respuesta.has("enlace")) {


                            // The server-supplied "enlace" value becomes the argument for
                            // PortadaFragment.
                            String valor = respuesta.getString("enlace");

                            ActivityBridge l = new ActivityBridge((TuRadioInfo) getContext());
                            l.showMessage(new PortadaFragment(), valor, true);

                        }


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

            // Transport failures show a short Toast instead of a MessageBar.
            @Override
            public void onError(String errorMessage) {
                // Handle error
                dialog.dismiss();
                Toast.makeText(getContext(), "ERROR!Algo Salio Mal.", Toast.LENGTH_SHORT).show();



            }
        });
    }

    /**
     * Each call builds a new editor from initialHTML, a new dialog and a new formData. parametro
     * becomes the "admin" value when the form is submitted.
     */
    public void showEditor(String initialHTML, String parametro, EditorCallback callback) {

        htmlEditor = new HTMLInterfacesAPI(context);
        htmlEditor.setText(initialHTML);
        formData = new JSONObject();

        dialog = new AlertDialog.Builder(context).create();
        LayoutInflater linf = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = linf.inflate(R.layout.alerta__formulario_editor, null);


        ///linearlayout donde seguardaran todos los elementos- clickaderes o no
        optionsContainer = (LinearLayout) v.findViewById(R.id.customOptionLL);

        // Only the editor's direct children are scanned at save time, so inputs nested deeper
        // inside it are not collected.
        optionsContainer.addView(htmlEditor);

        saveButton = (Boton) v.findViewById(R.id.signup);
        closeButton = (Textos) v.findViewById(R.id.cerrar);

        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog closes before its fields are read; the child views stay in the editor
                // and can still be queried.
                dialog.dismiss();

                int componentCount = htmlEditor.getChildCount();
                for (int i = 0; i < componentCount; i++) {
                    View component = htmlEditor.getChildAt(i);

                    try {
                        // En el método onClick donde guardas los datos del formulario

                        if (component instanceof FormInputView) {
                            FormInputView inputView = (FormInputView) component;
                            // The text "null" marks an input to skip. The entry is keyed by
                            // getValue and stores getLink.
                            if (!inputView.getValue().equals("null")){
                                formData.put(inputView.getValue(), inputView.getLink());
                                Log.d("////TADADADADADAA////", "tag: " + inputView.getLink()+inputView.getValue());
                            }
                            // "[]" means nothing is checked. Otherwise the values go under "dias",
                            // and a later input with checked values overwrites an earlier one.
                            if (!inputView.getCheckedValues().equals("[]")){
                                Log.d("////arrayyy////", "tag: " + inputView.getCheckedValues());
                                formData.put("dias",inputView.getCheckedValues());
                            }
                        } else if (component instanceof SelectView) {
                            SelectView inputView = (SelectView) component;

                            // Each selector stores its chosen ids under its own name.
                            // SubSelectView follows the same rule.
                            formData.put(inputView.getNombre(),inputView.getIds());
                        } else if (component instanceof SubSelectView) {
                            SubSelectView inputView = (SubSelectView) component;
                            formData.put(inputView.getNombre(),inputView.getIds());
                        } else if (component instanceof TimePickerView) {
                            TimePickerView inputView = (TimePickerView) component;
                            // Pickers whose field name is the text "null" are left out.
                            if (!inputView.getFieldName().equals("null")) {
                                formData.put(inputView.getFieldName(), inputView.getLink());
                            }
                        } else if (component instanceof RichContentView) {
                            RichContentView inputView = (RichContentView) component;
                            formData.put(inputView.getElementId(),inputView.getNombre());
                        }

                    } catch (JSONException e) {
                        // A failure on one field is logged and skipped; the other fields are still
                        // collected and the form is still submitted.
                        e.printStackTrace();
                    }

                }

                 submitForm(formData,parametro);
            }
        });


        // With back-press and outside-touch cancellation off, only the close and save buttons can
        // dismiss the dialog.
        dialog.setCancelable(false);
        dialog.setView(v);
        dialog.show();


    }

    /**
     * Declares no methods.
     */
    public interface EditorCallback {


    }

}
