/*
 * Renders a select element as a Spinner built from its option children and keeps the chosen
 * option's value in selectedValue. When name is id_url, each choice's value is also saved in the
 * SUBNAV preference. If the element has an ajax attribute, choosing an option with a non-empty
 * value posts it to the API and shows the HTML response in an HTMLInterfacesAPI view under the
 * spinner, replacing an earlier one. getIds joins the choice with the current SUBNAV text.
 */
package elnevo.radioinfoapi;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;

import app.net.PrefRequest;
import app.net.PrefsStore;

import com.turadioinfo.paneladmin.R;

import java.util.ArrayList;
import java.util.List;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SelectView extends BaseElementView {
    public String name = "null";
    /**
     * Filled in spinner order, so a spinner position indexes it directly; idOptions follows the
     * same order but is filled only when name is id_url and stays empty otherwise.
     */
    public List<ValueOption> valueOptions;
    public List<IdOption> idOptions;
    public String selectedId = "";
    public HTMLInterfacesAPI contentView;
    public String status = "null";
    public String selectedValue = "null";


    public SelectView(Context context, Element element) {
        super(context, element);
    }

    public String getIds() {
        // Plain concatenation with no separator: selectedValue "5" and SUBNAV "12" give "512".
        // Before any selection is reported, selectedValue is the text "null".
        return selectedValue+((PrefsStore) null).getInstance().getPref(getContext(), "SUBNAV");
    }

    public String getNombre() {
        return getElement().attr("name");
    }

    @Override
    public void build() {
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        final Spinner spinner = new Spinner(getContext());
        String opcSeleccionado = "";
        int i = 1;
        final Elements options = getElement().select("select > option");
        List<String> stringOptions = new ArrayList<>();
        valueOptions = new ArrayList<>();
        idOptions = new ArrayList<>();
        name = getElement().attr("name");
        Log.d("ddddddduuuuuunom","Text : " +name);
        ((PrefsStore) null).getInstance().savePref(getContext(),"","SUBNAV");
        // SUBNAV was emptied just above, so a value from an earlier form is not appended in
        // getIds. Each option adds one entry to each list in the same order, so position i means
        // the same option in stringOptions, valueOptions and, for id_url, idOptions.
        for (Element option : options) {
            stringOptions.add(option.text());
            String value = option.attr("value");
            if (name.equals("id_url")){
                idOptions.add(new IdOption(option.text(),value));
            }
            valueOptions.add(new ValueOption(option.text(), value));

            if (option.hasAttr("selected")) {
                Log.d("TIENEEEEE","Text : " +i+option.text());
                // If several options carry selected, the last one wins.
                opcSeleccionado = option.text();
            }


            System.out.println("string"+i+option.text());
            Log.d("OPCIONESS","Text : " +i+option.text());
            i += 1;
        }
        Log.d("arayyyyyy","Text : " +valueOptions);
        Log.d("RRAY DOS","Text : " +idOptions);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                R.layout.spiner_row, stringOptions);
        spinner.setAdapter(adapter);
        // getPosition matches by text, so with two options of the same label the first is chosen
        // even if selected was on the second; with no match it gives -1.
        final int spinnerPosition = adapter.getPosition(opcSeleccionado);
        spinner.setSelection(spinnerPosition);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                // Android also reports the selection set by setSelection once the spinner is laid
                // out, so this can run, and send the ajax request, without a tap.
                selectedValue = valueOptions.get(position).id;
                if (idOptions.size()>0) {
                    selectedId = idOptions.get(position).id;
                    ((PrefsStore) null).getInstance().savePref(getContext(), idOptions.get(position).id, "SUBNAV");
                    Log.e("es mayoo ////","Text : " + selectedId);
                }

                // An empty value sends the spinner back to its first entry and skips the request.
                if ("".equals(selectedValue)) {
                    spinner.setSelection(0);
                } else {
                    if (getElement().hasAttr("ajax")) {
                        String admin = getElement().attr("ajax");
                        // Form body with the chosen value, e.g. value 7 gives
                        // mostrar_opciones_ID=7; the ajax attribute becomes the admin query
                        // parameter on the radioinfo_api URL.
                        String codigo = "mostrar_opciones_ID=" + valueOptions.get(position).id;
                        ((PrefsStore) null).getInstance().savePref(getContext(),"","SUBNAV");
                        new PrefRequest(getContext()).postForm(getContext().getString(R.string.radioinfo_api) + "?admin=" + admin, codigo, new PrefRequest.ResponseListener() {
                            @Override
                            public void onSuccess(String response) {
                               contentView = new HTMLInterfacesAPI(getContext());
                                Spinner mySpinner = new Spinner(getContext());
                                // Counted before anything is added: 1 means only the spinner, 2
                                // means an earlier response view sits at index 1.
                                int cargarVista=getChildCount();
                                // The options shown below join the same form, so the boxes ticked so far stay listed.
                                List<HTMLInterfacesAPI.Item> ticked = HTMLInterfacesAPI.items;
                                contentView.setText(response);
                                HTMLInterfacesAPI.items.addAll(0, ticked);



                                status="SSSS SUB";
                                Log.e("not EEEEEEEEE","not null"+cargarVista);

                                // SUBNAV was emptied just before the request, so this appends only
                                // what has been saved there since.
                                selectedValue = valueOptions.get(position).id+ ((PrefsStore) null).getInstance().getPref(getContext(), "SUBNAV");


                                // Case 1 adds the first response view and case 2 swaps out the
                                // previous one; any other count leaves the children as they are,
                                // and the new view is not shown.
                                switch (cargarVista) {
                                    case 1:
                                        addView(contentView);
                                        break;

                                    case 2:
                                        removeViewAt(1);
                                        addView(contentView);
                                        break;


                                    default:
                                }


                                Log.e("ajaxxxxx", "Text : " + valueOptions.get(position).id);
                                Log.e("RESPUESTAAAA", "DDDD : " + response);
                            }

                            @Override
                            public void onError(String error) {

                            }

                        });
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        addView(spinner);
        Log.d("selectorrrrr","Text : " +getElement().toString());
    }

    /**
     * Pairs an option's text with its value attribute; toString is for logging.
     */
    class ValueOption {
        private String label;
        private String id;

        public ValueOption(String label, String id) {
            this.label = label;
            this.id = id;
        }
        @Override
        public String toString() {
            return "categorias: valor = " + label + "; Id = " + id;
        }
    }
    /**
     * Same shape as ValueOption, filled only for id_url selects.
     */
    class IdOption {
        private String label;
        private String id;

        public IdOption(String label, String id) {
            this.label = label;
            this.id = id;
        }
        @Override
        public String toString() {
            return "categorias: valor = " + label + "; Id = " + id;
        }
    }

}
