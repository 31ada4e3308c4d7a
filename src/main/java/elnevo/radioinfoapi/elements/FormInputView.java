/*
 * Turns one HTML input element into an Android view and, for submit elements, gathers the whole
 * form and posts it. build() picks the widget from the element's attributes: a hidden field (kept
 * GONE, with id "modulo" setting the shared static moduleId), a color field that opens a picker, a
 * submit button, a checkbox backed by the shared HTMLInterfacesAPI.items list, or a plain text
 * field tagged with the element's name. When the button is clicked, it reads each field among the
 * direct children of PortadaFragment.htmlView into formData and calls submitForm. submitForm posts
 * to the API with moduleId and acts on the keys of the JSON reply. build() must run before any
 * getter, since it creates inputField and checkedValues.
 */
package elnevo.radioinfoapi.elements;

import admin.TuRadioInfo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import app.net.ActivityBridge;
import app.net.FormRequest;
import app.net.PrefsStore;

import admin.upload.ImageUploadFragment;

import com.turadioinfo.paneladmin.R;

import user.UserLoader;

import portada.PortadaFragment;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import elnevo.boton.Boton;
import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;
import elnevo.radioinfoapi.BaseElementView;
import elnevo.radioinfoapi.HTMLInterfacesAPI;
import elnevo.radioinfoapi.RichContentView;
import elnevo.radioinfoapi.SelectView;
import elnevo.radioinfoapi.SubSelectView;
import elnevo.radioinfoapi.TimePickerView;
import elnevo.radioinfoapi.element.ViewBuilder;

import yuku.ambilwarna.AmbilWarnaDialog;
import org.jsoup.nodes.Element;

public class FormInputView extends BaseElementView {
    /**
     * Static, so all instances share it: the last hidden input with id "modulo" that was built
     * sets it, and each submit button reads it when clicked. Until then it holds the text "null".
     */
    private static String moduleId = "null";
    /**
     * Created anew in each build(), and only the submit button's instance fills it. It is not
     * cleared between clicks, so keys from an earlier click stay unless a later click overwrites
     * them.
     */
    private JSONObject formData;
    EditText inputField;
    CheckBox checkBox;
    EditText placeholderInput;
    ArrayList<String> checkedValues;

    public FormInputView(Context context, Element element) {
        super(context, element);
    }

    /**
     * Hides the soft keyboard, posts formData to the API address with ?admin=moduleId, and handles
     * the reply asynchronously in the callback. A moduleId of "7" gives <radioinfo_api>?admin=7.
     */
    private void submitForm(JSONObject formData, String moduleId) {
        Log.e("ID DATOSSS ENVIADOSSS", moduleId + "aaaa" + formData);
        // Esconde el teclado
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }

        // Llama a la clase utilitaria para realizar el envío
        FormRequest formRequest = new FormRequest(getContext());
        String url = getContext().getString(R.string.radioinfo_api) + "?admin=" + moduleId;

        formRequest.submitForm(url, formData, new FormRequest.FormCallback() {
            @Override
            public void onSuccess(String response) {
                Log.e("ID DATOSSOS SERVER ", "aaaa" + response);
                try {
                    JSONObject jsonResponse = new JSONObject(response);
                    // Interpreta la respuesta del servidor según las claves que contiene
                    if (jsonResponse.has("html")) {
                        // The page HTML is stored under HTMLDATA before PortadaFragment is shown,
                        // and the literal "html" is passed instead of the content itself.
                        PrefsStore.getInstance().savePref(getContext(), jsonResponse.getString("html"), "HTMLDATA");
                        ActivityBridge activityBridge = new ActivityBridge((TuRadioInfo) getContext());
                        activityBridge.showMessage(new PortadaFragment(), "html", true);
                    }
                    if (jsonResponse.has("enlace")) {
                        String html = jsonResponse.getString("enlace");
                        ActivityBridge activityBridge = new ActivityBridge((TuRadioInfo) getContext());
                        activityBridge.showMessage(new PortadaFragment(), html, true);
                    }
                    // An "actividad" reply also needs "enlace", "id" and "tipo"; if one is
                    // missing, getString throws and the catch shows the generic error, though
                    // blocks that already ran keep their effect. Since "enlace" is present, the
                    // block above has already shown PortadaFragment before the upload screen
                    // opens. With enlace "p?a=1" and id "42", the upload reference becomes
                    // "p?a=1&interface=index_imagenes/42/".
                    if (jsonResponse.has("actividad")) {
                        String enlaceImagenes = jsonResponse.getString("enlace") + "&interface=index_imagenes/" + jsonResponse.getString("id")
                                + "/";
                        PrefsStore.getInstance().savePref(getContext(), enlaceImagenes, "UPLOAD_REF");
                        PrefsStore.getInstance().savePref(getContext(), jsonResponse.getString("id"), "UPLOAD_ID");
                        PrefsStore.getInstance().savePref(getContext(), jsonResponse.getString("enlace"), "UPLOAD_COMP");
                        PrefsStore.getInstance().savePref(getContext(), jsonResponse.getString("tipo"), "UPLOAD_TIPO");
                        Log.e("IMAGEN REG ", jsonResponse.getString("enlace"));
                        Log.e("IMAGEN URL ", enlaceImagenes);
                        Log.e("IMAGEN OPCIONES ", jsonResponse.getString("tipo"));
                        ActivityBridge activityBridge = new ActivityBridge((TuRadioInfo) getContext());
                        activityBridge.showMessage(new ImageUploadFragment(), jsonResponse.getString("tipo"), true);
                    }
                    // MessageBar is set up through static calls, so init comes first and show()
                    // last. An "error" key, whatever its value, picks the error style; otherwise a
                    // green custom style is used.
                    if (jsonResponse.has("mensaje")) {
                        String mensaje = jsonResponse.getString("mensaje");
                        if (jsonResponse.has("error")) {
                            MessageBar.init(getContext(), null);
                            MessageBar.setType(MessageType.ERROR);
                            MessageBar.setText(mensaje);
                            MessageBar.setDuration(MessageDuration.LONG);

                        } else {
                            MessageBar.init(getContext(), null);
                            MessageBar.setTypeWithColor(MessageType.CUSTOM, Color.parseColor("#669900"));
                            MessageBar.setText(mensaje);
                            MessageBar.setDuration(MessageDuration.LONG);
                        }
                        MessageBar.show();

                    }
                } catch (JSONException e) {
                    MessageBar.init(getContext(), null);
                    MessageBar.setType(MessageType.ERROR);
                    MessageBar.setText("ERROR!Algo Salio Mal.");
                    MessageBar.setDuration(MessageDuration.LONG);
                    MessageBar.show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String response) {
                MessageBar.init(getContext(), null);
                MessageBar.setType(MessageType.ERROR);
                MessageBar.setText("ERROR!Algo Salio Mal.");
                MessageBar.setDuration(MessageDuration.LONG);
                MessageBar.show();
            }
        });
    }

    /**
     * Opens the color dialog starting from color, which must be a string Color.parseColor accepts
     * or it throws. On OK the chosen color becomes both the field text and its background; cancel
     * leaves the field as it is.
     */
    void openColorPicker(boolean supportsAlpha, int orientation, String color) {
        AmbilWarnaDialog ambilWarnaDialog = new AmbilWarnaDialog(getContext(), Color.parseColor(color), supportsAlpha, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                // Drops the alpha byte of the ARGB int, so only #RRGGBB is kept. The alpha is set to
                // FF first so there are always 8 digits: 0xFF336699 and 0x05336699 both become
                // "#336699".
                String hex = "#" + Integer.toHexString(color | 0xFF000000).substring(2);
                inputField.setText(hex);
                inputField.setBackgroundColor(Color.parseColor(hex));
            }
        });
        ambilWarnaDialog.show();
    }//openColorPicker

    /**
     * Returns the field's tag as text. build() sets that tag to the element's name only for plain
     * and hidden fields; for submit and checkbox views it is never set, so this returns "null" and
     * the submit loop skips them.
     */
    public String getValue() {
        if (inputField.getText() == null) {
            return null;
        } else {
            return String.valueOf(inputField.getTag());
        }
    }

    /**
     * Rebuilds checkedValues from the shared static HTMLInterfacesAPI.items rather than from this
     * view, quoting each key. Keys a and b give ["a", "b"], and an empty list gives "[]", which
     * the submit loop treats as nothing checked. Every instance therefore returns the same text.
     */
    public String getCheckedValues() {
        if (checkedValues.size() > 0) {
            checkedValues.clear();
        }
        for (int i = 0; i < HTMLInterfacesAPI.items.size(); i++) {
            checkedValues.add("\"" + HTMLInterfacesAPI.items.get(i).key + "\"");
        }
        return String.valueOf(checkedValues);
    }

    /**
     * Returns the text currently in the field, which the submit loop pairs with the name from
     * getValue().
     */
    public String getLink() {
        if (inputField.getText() == null) {
            return null;
        } else {
            return inputField.getText().toString();
        }
    }

    @Override
    public void build() {
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        formData = new JSONObject();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.aaa_input, null);

        inputField = view.findViewById(R.id.datos);
        placeholderInput = new EditText(getContext());
        checkedValues = new ArrayList<>();
        String type = "hidden";

        inputField.setBackgroundResource(R.drawable.boton_cancelaree);

        LinearLayout.LayoutParams lparam_btn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparam_btn.topMargin = 10;
        lparam_btn.bottomMargin = 10;
        lparam_btn.leftMargin = 20;
        lparam_btn.rightMargin = 20;

        LinearLayout.LayoutParams lparam_inputs = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparam_inputs.topMargin = 10;
        lparam_inputs.bottomMargin = 10;
        lparam_inputs.leftMargin = 10;
        lparam_inputs.rightMargin = 10;

        LinearLayout.LayoutParams lparam_checkbox = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lparam_checkbox.topMargin = 2;
        lparam_checkbox.bottomMargin = 2;
        lparam_checkbox.leftMargin = 10;
        lparam_checkbox.rightMargin = 10;

        Boton button = new Boton(getContext());
        // An input named usuario_nombre stores its value under NOMBREC and starts UserLoader as a
        // side effect of being built, whatever its type.
        if (getElement().attr("name").equals("usuario_nombre")) {
            Log.e("////moduloooodddd nombr eeeee////", "tag: " + getElement().attr("value"));
            PrefsStore.getInstance().savePref(getContext(), getElement().attr("value"), "NOMBREC");
            new UserLoader((TuRadioInfo) getContext()).load();
        }

        // Hidden inputs still fall through to the last branch below, so they get their value and
        // name tag and are sent with the form while staying invisible.
        if (getElement().attr("type").equals(type)) {
            inputField.setVisibility(View.GONE);
            if (getElement().attr("id").equals("modulo")) {
                moduleId = getElement().attr("value");
            }
        } else if (getElement().attr("id").equals("color")) {
            inputField.setFocusable(false);

            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.parseColor(getElement().attr("value")));
            gradientDrawable.setCornerRadius(8);
            gradientDrawable.setStroke(3, 0xFFE6E6E6);

            inputField.setBackground(gradientDrawable);
            inputField.setTextColor(Color.parseColor("#A6A6A6"));
            inputField.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The dialog starts from the element's original value each time, not from a
                    // color picked earlier.
                    openColorPicker(true, 1, getElement().attr("value"));
                }
            });
        } else {
            if (getElement().hasAttr("line")) {
                inputField.setSingleLine(true);
            }

            // A disabled field stays visible but can't take focus, and it gets a grey rounded
            // background.
            if (getElement().hasAttr("disabled")) {
                inputField.setFocusable(false);

                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(Color.parseColor("#EFEFEF"));
                gradientDrawable.setCornerRadius(10);
                gradientDrawable.setStroke(6,0xFFE6E6E6);

                inputField.setBackground(gradientDrawable);
            }
            inputField.setHint(getElement().attr("placeholder"));
            inputField.setVisibility(View.VISIBLE);
        }

        // A submit element adds only the button; inputField is not added, so its tag stays unset.
        if (getElement().attr("type").equals("submit")) {
            button.setText(getElement().attr("value"));
            button.setTextColor(Color.parseColor("#ffffff"));
            button.setGravity(Gravity.CENTER);

            if (getElement().hasAttr("color")) {
                button.setBackgroundColor(Color.parseColor(getElement().attr("color")));
            } else {
                button.setBackgroundColor(Color.parseColor("#2196F3"));
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    int i = 0;
                    // Only direct children of PortadaFragment.htmlView are scanned, so views
                    // nested inside another view are not read. A JSONException on one child is
                    // logged, and the loop goes on with the next.
                    int size = PortadaFragment.htmlView.getChildCount();
                    View v;
                    while (i < size) {
                        v = PortadaFragment.htmlView.getChildAt(i);
                        try {
                            if (v instanceof FormInputView) {
                                FormInputView inputView = (FormInputView) v;
                                // Views without a name tag give "null" and are skipped; each named
                                // field adds its name mapped to its typed text.
                                if (!inputView.getValue().equals("null")) {
                                    formData.put(inputView.getValue(), inputView.getLink());
                                }

                                // The checked items are sent as one "dias" value. Because the list
                                // is shared, every FormInputView child writes the same text to
                                // that key again, overwriting it with the same value.
                                if (!inputView.getCheckedValues().equals("[]")) {
                                    Log.d("////arrayyy////", "tag: " + inputView.getCheckedValues());
                                    formData.put("dias", inputView.getCheckedValues());
                                }
                            } else if (v instanceof TimePickerView) {
                                TimePickerView inputView = (TimePickerView) v;
                                if (!inputView.getFieldName().equals("null")) {
                                    formData.put(inputView.getFieldName(), inputView.getLink());
                                }
                            } else if (v instanceof SelectView) {
                                SelectView inputView = (SelectView) v;
                                formData.put(inputView.getNombre(), inputView.getIds());
                            } else if (v instanceof SubSelectView) {
                                SubSelectView inputView = (SubSelectView) v;
                                formData.put(inputView.getNombre(), inputView.getIds());
                            } else if (v instanceof RichContentView) {
                                RichContentView inputView = (RichContentView) v;
                                formData.put(inputView.getElementId(), inputView.getNombre());
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        i++;
                    }
                    // Sent after the whole scan, with moduleId read at click time.
                    submitForm(formData, moduleId);
                }
            });
            addView(button, lparam_btn);
        } else if (getElement().attr("type").equals("checkbox")) {
            checkBox = new CheckBox(getContext());

            checkBox.setButtonDrawable(R.drawable.checboxs);
            final String name = getElement().attr("name");
            final String value = getElement().attr("value");
            final String id = getElement().attr("id");
            // A new CheckBox starts unchecked, so this checks it. The item is added to the shared
            // list at build time, so a pre-checked box counts even if it is never touched.
            if (getElement().hasAttr("checked")) {
                checkBox.setChecked(!checkBox.isChecked());
                HTMLInterfacesAPI.items.add(new HTMLInterfacesAPI.Item(value, id));
            }

            checkBox.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Checking adds one item for this box; unchecking removes each item whose key
                    // matches this box's id, ignoring case.
                    if (checkBox.isChecked()) {
                        HTMLInterfacesAPI.items.add(new HTMLInterfacesAPI.Item(value, id));
                        for (int i = 0; i < HTMLInterfacesAPI.items.size(); i++) {

                        }
                    } else {
                        // The index steps back after a removal, so the entry that follows a
                        // removed one is checked too and every matching item goes.
                        for (int i = 0; i < HTMLInterfacesAPI.items.size(); i++) {
                            if (id.equalsIgnoreCase(String.valueOf(HTMLInterfacesAPI.items.get(i).key))) {
                                HTMLInterfacesAPI.items.remove(i);
                                i--;
                            }

                        }
                    }
                }
            });
            checkBox.setTag(name);
            checkBox.setText(value);
            addView(checkBox, lparam_checkbox);
        } else {
            // For plain and hidden fields, the element's value is the starting text, and its name
            // is the tag that getValue() returns as the form key.
            inputField.setText(getElement().attr("value"));
            inputField.setTag(getElement().attr("name"));
            addView(view);
        }
        // Nested elements are built into this view after the widget, so they appear below it.
        if (getElement() != null) {
            // Carga los elementos internos
            if (getElement().children().size() > 0) {
                ViewBuilder.buildViews(this, getElement().children());
            }
        }
    }
}
