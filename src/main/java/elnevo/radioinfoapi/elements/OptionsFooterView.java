/*
 * Builds a footer row for an element: an optional status label followed by a single action button.
 * The button's click action depends on the element's attributes. The array attribute adds a
 * PUBLICADO/DESPUBLICADO label and opens a ButtonListView whose answer flips that label. link,
 * alerta, modal and data open a web link or component, a position picker, an admin request, or an
 * action dialog. The element's inline style attribute, parsed by parseStyle, then recolours and
 * restyles the button. The button is only attached when the element has text. The entries list
 * records which ids are currently published and is shared by the array click handler and its
 * callback.
 */
package elnevo.radioinfoapi.elements;

import admin.TuRadioInfo;
import admin.Up;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.BottomSheetDialog;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.LinearLayout;

import app.net.ActionDialog;
import app.net.ActivityBridge;
import app.net.AdminRequestView;
import app.net.PositionPickerDialog;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import launcher.ComponentLauncher;
import navigation.WebLinkOpener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import portada.PortadaFragment;

import elnevo.boton.Boton;
import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;
import elnevo.editor.ButtonListView;
import elnevo.radioinfoapi.BaseElementView;
import elnevo.radioinfoapi.element.ViewBuilder;
import org.jsoup.nodes.Element;

public class OptionsFooterView extends BaseElementView {

    /**
     * Holds one PendingEntry per "published" mark for an id. The array click handler reads it to
     * choose the state to pass on, and the ButtonListView callback adds to it or removes from it.
     */
    public List<PendingEntry> entries;
    /**
     * Overwritten with the parsed array attribute on every click of the array button.
     */
    JSONArray answers = new JSONArray();
    Textos label;
    Boton button;

    public OptionsFooterView(Context context, Element element) {
        super(context, element);
    }

    /**
     * Accepts a string only when java.net.URL can parse it, URLUtil calls it valid, and it fully
     * matches Patterns.WEB_URL. Anything else is treated as a component link by the caller.
     */
    private static boolean isWebUrl(final String url) {
        try {
            new URL(url);
            return URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches();
        } catch (final MalformedURLException e) {
            return false;
        }
    }
    /**
     * Splits a CSS-like inline style into a key-to-value map. Example: "background-color: rojo;
     * color: #fff" splits on ':' into ["background-color", " rojo; color", " #fff"]. Piece 0 gives
     * background-color=rojo and piece 1 gives color=#fff. Piece 2 has nothing after it, so parsing
     * returns. With no style attribute, or a style without ':', the map is empty.
     */
    public Map<String, String> parseStyle(Element element) {
        Map<String, String> oStyleList = new HashMap<>();
        if (!element.hasAttr("style"))
            return oStyleList;
        final String style = element.attr("style");
        final String[] listArray = style.split(":");

        if (listArray.length > 1) {
            for (int i = 0; i < listArray.length; i++) {
                String key;
                String value;
                // Odd pieces hold the previous value, then ';', then the next key. A piece with no
                // ';', or a last piece with no value after it, means there are no more pairs, so
                // parsing stops there.
                if (i % 2 != 0) {
                    final String[] keyArray = listArray[i].split(";");
                    if (keyArray.length == 1 || i + 1 == listArray.length) {
                        return oStyleList;
                    }
                    key = keyArray[1].trim();
                    value = listArray[i + 1].split(";")[0];
                } else {
                    final String[] valArray = listArray[i].split(";");
                    if (i + 1 == listArray.length) {
                        return oStyleList;
                    }
                    key = listArray[i].split(";")[valArray.length - 1].trim();
                    value = listArray[i + 1].split(";")[0];
                }
                // Values are trimmed here, and keys were trimmed above. A repeated key keeps the
                // last value.
                oStyleList.put(key, value.trim());
            }
        }
        return oStyleList;
    }

    BottomSheetDialog bottomSheet;

    @Override
    public void build() {
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);



        bottomSheet = new BottomSheetDialog(getContext());

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.opciones_pie, null);
        bottomSheet.setContentView(contentView);


        // Recreated on every build, so published marks do not survive a rebuild.
        entries = new ArrayList<>();
        LinearLayout.LayoutParams params;

        label = new Textos(getContext());
        label.setTypeface(Up.boldTypeface);

        button = new Boton(getContext());
        button.setMovementMethod(LinkMovementMethod.getInstance());


        if (getElement().hasAttr("color")) {
            // Color.parseColor throws IllegalArgumentException on an unparseable value, which
            // would abort build.
            setBackgroundColor(Color.parseColor(getElement().attr("color")));
            // Horizontal padding is 5dp converted to pixels, while the vertical padding is 5 raw
            // pixels.
            setPadding(ViewBuilder.dpToPx(getContext(), 5), 5, ViewBuilder.dpToPx(getContext(), 5), 5);
        }
        if (getElement().hasAttr("array")) {
            final String array = getElement().attr("array");
            final String id = getElement().attr("id");
            final String estado = getElement().attr("estado");
            final String modulo = getElement().attr("modulo");
            button.setBackgroundResource(R.drawable.nuevo_boton_opciones);
            button.setTextColor(Color.parseColor("#ffffff"));
            button.setTypeface(button.getTypeface(), Typeface.BOLD);
            label.setTextColor(Color.parseColor("#ffffff"));
            label.setTextSize(12);
            label.setTypeface(label.getTypeface(), Typeface.BOLD);
            // Only the exact value "si" counts as published. Any other or missing estado shows the
            // DESPUBLICADO label and records nothing.
            if ("si".equals(estado)) {
                label.setText("{fa-check-circle} PUBLICADO");
                label.setBackgroundResource(R.drawable.estados);
                // The entry's restado holds the estado text and both id and comp hold the element
                // id. Only id is compared later.
                entries.add(new OptionsFooterView.PendingEntry(estado, id, id, 13000));
            } else {
                label.setText("{fa-minus-circle} DESPUBLICADO");
                label.setBackgroundResource(R.drawable.estados_d);
            }
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.topMargin = 1;
            params.bottomMargin = 1;
            params.leftMargin = 10;
            params.rightMargin = 10;
            // The label is added before the button, so in this vertical layout it sits above it.
            addView(label, params);

            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // The array attribute is parsed on each click. A malformed value lands in
                        // the JSONException branch and shows an error bar instead of the list.
                        answers = new JSONArray(array);
                        String titulo = "";
                        String estado = "si";
                        // estado is overwritten on every pass, so only the last entry decides it:
                        // "no" when that entry's id matches this element's id. With no entries it
                        // stays "si".
                        for (int i = 0; i < entries.size(); i++) {
                            if (id.equalsIgnoreCase(String.valueOf(entries.get(i).id))) {
                                estado = "no";
                            } else {
                                estado = "si";
                            }
                        }
                        ButtonListView buttonsView = new ButtonListView(getContext());
                        buttonsView.showButtons(String.valueOf(answers), estado, id, modulo,titulo, new ButtonListView.ActionListener() {
                            @Override
                            public void onChanged(String titulo, String estado) {
                                label.setText(titulo);
                                if ("0".equals(estado)) {
                                    for (int i = 0; i < entries.size(); i++) {
                                        if (id.equalsIgnoreCase(String.valueOf(entries.get(i).id))) {
                                            // The index steps back, so the element that slides
                                            // into slot i is checked too and every match goes.
                                            entries.remove(i);
                                            i--;
                                        }
                                    }
                                    label.setBackgroundResource(R.drawable.estados_d);
                                } else {
                                    entries.add(new PendingEntry(id, id, id, 13000));
                                    label.setBackgroundResource(R.drawable.estados);
                                }
                            }
                        });
                    } catch (JSONException e) {
                        MessageBar.init(getContext(),null);
                                MessageBar.setType(MessageType.ERROR);
                                 MessageBar.setText("ERROR!"+"Algo Salio Mal.");
                                  MessageBar.setDuration(MessageDuration.LONG);
                                  MessageBar.show();
                        e.printStackTrace();
                    }

                }
            });



        }


        // Each of these attribute branches replaces the button's click listener. When an element
        // carries several of them, the last one checked decides what a click does, in the order
        // array, link, alerta, modal, data.
        if( getElement().hasAttr("link")){
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String link = getElement().attr("link");
                    // A link that passes isWebUrl opens as a web page. Anything else is passed as
                    // a component name to ComponentLauncher with a new PortadaFragment. Both paths
                    // cast the context to TuRadioInfo.
                    if (isWebUrl(link)) {
                        WebLinkOpener abrirWeb = new WebLinkOpener((TuRadioInfo)getContext());
                        abrirWeb.open(link);
                    } else {
                        ComponentLauncher launcher = new ComponentLauncher((TuRadioInfo) getContext());
                        launcher.launch(new PortadaFragment(), link, 1);
                    }
                }

            });
        }


        if(getElement().hasAttr("alerta")){
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The picker is given the modulo attribute; the alerta value itself is only
                    // used as a switch.
                    final String link = getElement().attr("modulo");
                    PositionPickerDialog dialog = new PositionPickerDialog(getContext());
                    dialog.showDialog(link);
                }

            });
        }


        if( getElement().hasAttr("modal")){
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The value of the modal attribute is the id sent to the admin request.
                    final String id = getElement().attr("modal");
                    AdminRequestView adminRequestView = new AdminRequestView(getContext());
                    adminRequestView.sendAdminRequest(id);
                }

            });
        }

        if( getElement().hasAttr("data")){
            final String dato = getElement().attr("data");

            final String modulo = getElement().attr("modulo");
            button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ActionDialog actionDialog = new ActionDialog(getContext());
                    // The target URL is built at click time from the API base resource with admin
                    // set to the element's modulo attribute.
                    String fullUrl = getContext().getString(R.string.radioinfo_api) + "?admin="+modulo;
                    actionDialog.showActions(fullUrl, dato, new ActionDialog.ResultCallback() {
                        @Override
                        public void onResult(String result) {
                            try {
                                // The reply is read as JSON. A mensaje key shows a bar, red-typed
                                // when an error key is also present and green otherwise. An enlace
                                // key is handled independently, so one reply can do both. A reply
                                // that is not JSON shows the generic error bar.
                                JSONObject json = new JSONObject(result);
                                if (json.has("mensaje")) {
                                    final String mensaje = json.getString("mensaje");
                                    if (json.has("error")) {

                                        MessageBar.init(getContext(),null);
                                        MessageBar.setType(MessageType.ERROR);
                                        MessageBar.setText(mensaje);
                                        MessageBar.setDuration(MessageDuration.LONG);

                                    } else {
                                        MessageBar.init(getContext(),null);
                                        MessageBar.setTypeWithColor(MessageType.CUSTOM, Color.parseColor("#669900"));
                                        MessageBar.setText(mensaje);
                                        MessageBar.setDuration(MessageDuration.LONG);

                                    }
                                    MessageBar.show();
                                }
                                if (json.has("enlace")) {
                                    final String enlace = json.getString("enlace");
                                    ActivityBridge activityBridge = new ActivityBridge((TuRadioInfo) getContext());
                                    activityBridge.showMessage(new PortadaFragment(), enlace, true);
                                }
                            } catch (JSONException e) {
                                MessageBar.init(getContext(),null);
                                MessageBar.setType(MessageType.ERROR);
                                MessageBar.setText("ERROR!"+"Algo Salio Mal.");
                                MessageBar.setDuration(MessageDuration.LONG);
                                MessageBar.show();
                                e.printStackTrace();
                            }
                        }
                    });
                }

            });
        }

        if (getElement() != null) {
            Log.d(("seeeeeees"), "Text : " + parseStyle(getElement()));
            // parseStyle re-parses the same attribute on each lookup and gives the same map every
            // time, because the element does not change during build.
            for (String key:parseStyle(getElement()).keySet()) {
                Log.d(("/////essss"+key), "esss : " + parseStyle(getElement()).get(key));
                // The colour names rojo, verde, celeste and oscuro map to fixed colours, and
                // naranja maps to a drawable. Any other value is tried as a colour string, and an
                // unparseable one falls back to the dark #2F3C4B.
                if(key.equals("background-color")) {
                    if (parseStyle(getElement()).get(key).equals("rojo")) {
                        button.setBackgroundColor(Color.parseColor("#de0034"));
                    }else if(parseStyle(getElement()).get(key).equals("verde")) {
                        button.setBackgroundColor(Color.parseColor("#4CAF50"));
                    }else if(parseStyle(getElement()).get(key).equals("celeste")) {
                        button.setBackgroundColor(Color.parseColor("#2196F3"));
                    }else if(parseStyle(getElement()).get(key).equals("naranja")) {
                        button.setBackgroundResource(R.drawable.boton_amarillo_bordes);
                    }else if(parseStyle(getElement()).get(key).equals("oscuro")) {
                        button.setBackgroundColor(Color.parseColor("#2F3C4B"));
                    }else {
                        try {
                            button.setBackgroundColor(Color.parseColor(parseStyle(getElement()).get(key)));
                        }catch (IllegalArgumentException e){
                            button.setBackgroundColor(Color.parseColor("#2F3C4B"));
                        }
                    }
                }
                // Only "center" changes the button; other text-align values leave its gravity as
                // is.
                if(key.equals("text-align")) {
                    if (parseStyle(getElement()).get(key).equals("center")) {
                        button.setGravity(Gravity.CENTER);
                    }else if(parseStyle(getElement()).get(key).equals("left")){

                    }
                }
                if(key.equals("font-weight")) {
                    if (parseStyle(getElement()).get(key).equals("bold")) {
                        button.setTypeface(button.getTypeface(), Typeface.BOLD);
                    }else if(parseStyle(getElement()).get(key).equals("italic")){
                        button.setTypeface(button.getTypeface(), Typeface.ITALIC);
                    }else if(parseStyle(getElement()).get(key).equals("normal")){

                    }
                }
                // A padding entry of any value clears the button's minimum height, letting it
                // shrink to its content.
                if(key.equals("padding")) {
                    final String padding = parseStyle(getElement()).get(key);
                    if (padding != null) {
                        // filter numeric value from string suffixed by "px" e.g. 3px
                        final String numericValue = padding.replaceAll("[^\\d.]", "");
                        button.setMinHeight(0);
                        button.setMinimumHeight(0);
                    }
                }
                if(key.equals("font-size")){
                    final String fontSize = parseStyle(getElement()).get(key);
                    if (fontSize != null){
                        // filter numeric value from string suffixed by "px" e.g. 3px
                        final String numericValue = fontSize.replaceAll("[^\\d.]", "");
                    }
                }
                // An unparseable text colour falls back to white.
                if(key.equals("color")) {
                    try{
                        button.setTextColor(Color.parseColor(parseStyle(getElement()).get(key)));
                    }catch (IllegalArgumentException e){
                        button.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
            }
            // The button is attached only through setText. An element with no text gets no visible
            // button, even if a click action was set above.
            if (!getElement().text().isEmpty()) {
                setText(getElement().text());
            }
        }


    }
    /**
     * Sets the button's text and adds it to this row with 8px vertical and 10px horizontal
     * margins. The same button can have only one parent, so calling this a second time would throw
     * an IllegalStateException.
     */
    public void setText( String txt){
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = 8;
        params.bottomMargin = 8;
        params.leftMargin = 10;
        params.rightMargin = 10;
        button.setText(txt);
        addView(button,params);
    }




    /**
     * One published mark for an element. This class compares entries only by id; restado, comp and
     * estado are stored and appear only in toString.
     */
    class PendingEntry {

        @Override
        public String toString() {
            return "dias: " +
                    "Restado = " + this.restado + "; " +
                    "Id = " + this.id + "; " +
                    "comp = " + this.comp  + "; " +
                    "estado = " + this.estado ;
        }

        private String restado;
        private String id;
        private String comp;
        private int estado;

        public PendingEntry(String restado, String id, String comp,int estado) {
            this.restado = restado;
            this.id = id;
            this.comp = comp;
            this.estado = estado;
        }

    }

}
