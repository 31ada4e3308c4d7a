/*
 * Builds one item row from a parsed HTML element by inflating a layout and filling its labels from
 * child textos elements with the ids titulo, fijo, lugar, sistema, duplicado and estado. When a
 * button carries an array attribute, the options button appears, and a click opens a
 * ButtonListView built from that JSON array. The publishedItems list is shared by three steps:
 * build seeds it from the estado text, the click reads it to choose the flag it passes on, and the
 * list's callback adds or removes entries as the status changes.
 */
package elnevo.radioinfoapi;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import elnevo.boton.Boton;
import elnevo.editor.ButtonListView;
import org.jsoup.nodes.Element;

public class AppItemView extends BaseElementView{
    private static final String TAG = "i";
    RelativeLayout listContainer;
    Textos titleView,
    placeView,
    badgeView,
    statusView;
    Boton optionsButton;
    /**
     * Holds the entries for this row's item while it counts as published, matched by itemId
     * ignoring case; each build starts it empty.
     */
    public List<PublishedItem> publishedItems;
    /**
     * Replaced with a fresh parse of the array attribute on every click.
     */
    JSONArray arrayData=new JSONArray();

    public AppItemView(Context context, Element element) {
        super(context, element);
    }

    @Override
    public void build() {
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.fragmento_aplicaciones_items, null);

        statusView = (Textos) v.findViewById(R.id.estado);
        publishedItems = new ArrayList<>();
        listContainer = (RelativeLayout) v.findViewById(R.id.registros_lista);
        titleView = (Textos) v.findViewById(R.id.titulo);
        badgeView = (Textos) v.findViewById(R.id.vistas);
        placeView = (Textos) v.findViewById(R.id.lugar);
        optionsButton = (Boton) v.findViewById(R.id.opciones);
        if (getElement().hasAttr("color")) {
            // Color.parseColor throws IllegalArgumentException for colour text it cannot read, so
            // a bad color attribute stops the build.
            listContainer.setBackgroundColor(Color.parseColor(getElement().attr("color")));
            titleView.setTextColor(Color.parseColor("#ffffff"));
        }
        if (getElement() != null) {
            //title
            if (getElement().select("textos#titulo").size() > 0) {
                titleView.setText(getElement().select("textos#titulo").text());
            }
            //fijo
            if (getElement().select("textos#fijo").size() > 0) {
                badgeView.setText(getElement().select("textos#fijo").text());
                badgeView.setBackgroundResource(R.drawable.estados_rojo);
                badgeView.setVisibility(View.VISIBLE);
            }
            //lugar
            if (getElement().select("textos#lugar").size() > 0) {
                placeView.setText(getElement().select("textos#lugar").text());
                placeView.setBackgroundResource(R.drawable.estados_celeste);
                placeView.setVisibility(View.VISIBLE);
            }
            //sistema
            if (getElement().select("textos#sistema").size() > 0) {
                placeView.setText(getElement().select("textos#sistema").text());
                placeView.setBackgroundResource(R.drawable.estados_naranja);
                placeView.setVisibility(View.VISIBLE);
            }
            //duplicado
            if (getElement().select("textos#duplicado").size() > 0) {
                badgeView.setText(getElement().select("textos#duplicado").text());
                badgeView.setBackgroundResource(R.drawable.estados_d);
                badgeView.setVisibility(View.VISIBLE);
            }


            if(getElement().select("button").size()>0) {
                Log.e(TAG, "Text///tagggg : " + getElement().select("button"));

                // hasAttr is true when any matched button has array, and each attr call reads the
                // first button that carries that attribute, so with several buttons the values can
                // come from different ones.
                if(getElement().select("button").hasAttr("array")) {
                    String divId = getElement().select("button").attr("estado");
                    final String array = getElement().select("button").attr("array");
                    final String itemID = getElement().select("button").attr("id");
                    final String itemMODULE = getElement().select("button").attr("modulo");
                    // Without a textos#estado child the status label keeps its layout text and
                    // publishedItems stays empty, so the first click passes "si".
                    if (getElement().select("textos#estado").size() > 0) {
                        // Only the exact texts "si" and "SI" count as published; "Si" falls to the
                        // despublicado branch.
                        if ("si".equals(getElement().select("textos#estado").text())||"SI".equals(getElement().select("textos#estado").text())) {
                            statusView.setText("{fa-check-circle} PUBLICADO");
                            statusView.setBackgroundResource(R.drawable.estados);
                            // Seeds the list with the button's estado attribute in the first field
                            // and itemID in the other two; later checks compare only itemId.
                            publishedItems.add(new PublishedItem(divId, itemID, itemID, 13000));
                        } else {
                            statusView.setText("{fa-minus-circle} DESPUBLICADO");
                            statusView.setBackgroundResource(R.drawable.estados_d);
                        }
                    }
                    optionsButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // An array attribute that is not valid JSON throws here; the catch
                                // prints the trace and no button list appears.
                                arrayData=new JSONArray(array);
                                // "no" when the item is currently listed as published
                                String a1="si";
                                // With an empty list a1 stays "si"; each pass sets a1 again, so
                                // the value that reaches showButtons is the one for the last
                                // entry.
                                for(int j = 0; j < publishedItems.size(); j++){
                                    if(itemID.equalsIgnoreCase(String.valueOf(publishedItems.get(j).itemId))) {
                                        a1="no";
                                    }else {
                                        a1="si";
                                    }
                                }
                                final ButtonListView sampleListButtons = new ButtonListView(getContext());
                                sampleListButtons.showButtons(String.valueOf(arrayData),a1, itemID,itemMODULE,"",new ButtonListView.ActionListener() {
                                    @Override
                                    public void onChanged(String text, String status) {
                                        statusView.setText(text);
                                        // Status "0" removes every entry with this itemID; any
                                        // other status appends a new entry, so repeated non-zero
                                        // callbacks can leave several entries for one id, which
                                        // this loop then clears together.
                                        if("0".equals(status)){
                                            for(int i= 0; i < publishedItems.size(); i++){
                                                if(itemID.equalsIgnoreCase(String.valueOf(publishedItems.get(i).itemId))) {
                                                    // The index steps back, so the entry that shifts into
                                                    // slot i is checked too and every match goes.
                                                    publishedItems.remove(i);
                                                    i--;
                                                }
                                            }
                                            statusView.setBackgroundResource(R.drawable.estados_d);
                                        }else {
                                            publishedItems.add(new PublishedItem(itemID, itemID, itemID, 13000));
                                            statusView.setBackgroundResource(R.drawable.estados);
                                        }
                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // The options button becomes visible only on this path, when a button has an
                    // array attribute.
                    optionsButton.setVisibility(VISIBLE);
                }

            }
                addView(v);
        }

    }


    /**
     * One published entry; toString gives a labelled line with all four fields for logging.
     */
    class PublishedItem{
        public String daysLeft, itemId;
        private String label;
        private int state;

        public PublishedItem(String daysLeft, String itemId, String label, int state){
            this.daysLeft = daysLeft;
            this.itemId = itemId;
            this.label = label;
            this.state = state;
        }

        @Override
        public String toString() {
            return "dias: Restado = " + daysLeft +"; Id = "+ itemId + "; comp = " + label + "; estado = " + state;
        }
    }

}
