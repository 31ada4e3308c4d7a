/*
 * Follows the same spinner flow as the select view, but reads selectdos > option children and uses
 * no SUBNAV preference. The choice is kept in selectedValue, and with an ajax attribute its value
 * is posted and the response shown in an HTMLInterfacesAPI view under the spinner. Each reported
 * selection also shows a Toast with the value and the last id that was sent.
 */
package elnevo.radioinfoapi;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import app.net.PrefRequest;

import com.turadioinfo.paneladmin.R;

import java.util.ArrayList;
import java.util.List;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class SubSelectView extends BaseElementView {
    public String name = "null";
    /**
     * Built in option order, so the spinner position indexes it.
     */
    public List<SubOption> options;
    public String selectedId = "";
    public HTMLInterfacesAPI contentView;
    public String status = "null";
    public String selectedValue = "null";


    public SubSelectView(Context context, Element element) {
        super(context, element);
    }

    public String getIds() {
        // Returns only the chosen value; before any selection is reported it is the text "null".
        return selectedValue;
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
        // Only option elements that are direct children of a selectdos element count; options
        // under a plain select yield nothing here.
        final Elements optionsdos = getElement().select("selectdos > option");
        List<String> stringOptions = new ArrayList<>();
        options = new ArrayList<>();
        options = new ArrayList<>();
        name = getElement().attr("name");
        Log.d("ddddddduuuuuunom","Text : " +name);
        for (Element option : optionsdos) {
            stringOptions.add(option.text());
            String value = option.attr("value");
            options.add(new SubOption(option.text(), value));

            if (option.hasAttr("selected")) {
                Log.d("TIENEEEEE","Text : " +i+option.text());
                // The last option marked selected wins; getPosition then finds the first option
                // with that text, or gives -1 when none matches.
                opcSeleccionado = option.text();
            }


            System.out.println("string"+i+option.text());
            Log.d("OPCIONESS","Text : " +i+option.text());
            i += 1;
        }
        Log.d("arayyyyyy","Text : " +options);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
                R.layout.spiner_row, stringOptions);
        spinner.setAdapter(adapter);
        final int spinnerPosition = adapter.getPosition(opcSeleccionado);
        spinner.setSelection(spinnerPosition);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {
                selectedValue = options.get(position).id;
                // An empty value resets the spinner to its first entry and skips the request; the
                // Toast below still shows.
                if ("".equals(selectedValue)) {
                    spinner.setSelection(0);
                } else {
                    if (getElement().hasAttr("ajax")) {
                        String admin = getElement().attr("ajax");
                        Log.e("ajaxxxxx","Text : " + admin+options.get(position).id);
                        String codigo = "mostrar_opciones_ID=" + options.get(position).id;
                        // Set only when a request is sent, so after choosing an empty-value option
                        // it still holds the previous id.
                        selectedId = options.get(position).id;
                        new PrefRequest(getContext()).postForm(getContext().getString(R.string.radioinfo_api) + "?admin=" + admin, codigo, new PrefRequest.ResponseListener() {
                            @Override
                            public void onSuccess(String response) {
                                contentView = new HTMLInterfacesAPI(getContext());
                                Spinner mySpinner = new Spinner(getContext());
                                // Counted before adding: 1 means only the spinner, 2 means the
                                // previous response view sits at index 1 and is replaced.
                                int cargarVista=getChildCount();
                                // The options shown below join the same form, so the boxes ticked so far stay listed.
                                List<HTMLInterfacesAPI.Item> ticked = HTMLInterfacesAPI.items;
                                contentView.setText(response);
                                HTMLInterfacesAPI.items.addAll(0, ticked);

                                status="SSSS SUB";
                                Log.e("not EEEEEEEEE","not null"+cargarVista);
                                selectedValue = options.get(position).id;
                                // Any child count other than 1 or 2 leaves the new view
                                // unattached.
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


                                Log.e("RESPUESTAAAA", "DDDD : " + response);
                            }

                            @Override
                            public void onError(String error) {

                            }

                        });
                    }
                }
                // Shown for every reported selection; choosing an empty-value option after a
                // request for 4 reads "DDD NNA4".
                Toast.makeText(getContext(), options.get(position).id+"DDD NNA"+ selectedId, Toast.LENGTH_LONG).show();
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
    class SubOption {
        private String label;
        private String id;

        public SubOption(String label, String id) {
            this.label = label;
            this.id = id;
        }
        @Override
        public String toString() {
            return "categorias: valor = " + label + "; Id = " + id;
        }
    }
}
