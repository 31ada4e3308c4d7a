/*
 * Builds a horizontal row with a text on one side and a button on the other, from a parsed
 * element's textos and button child tags. The row's background comes from the element's color
 * attribute. Button colour names map to fixed colours or drawables. The button's modal attribute
 * sends an admin request on click, and its link attribute opens a browser or launches a component.
 * When children repeat, jsoup joins their texts and uses the first matching attribute. The
 * inflated row is added even when the element is null.
 */
package elnevo.radioinfoapi.elements;

import admin.TuRadioInfo;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Browser;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.net.AdminRequestView;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import launcher.ComponentLauncher;

import java.net.MalformedURLException;
import java.net.URL;

import portada.PortadaFragment;

import elnevo.boton.Boton;
import elnevo.radioinfoapi.BaseElementView;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class TextButtonView extends BaseElementView {
    public TextButtonView(Context context, Element element) {

        super(context, element);

    }
    /**
     * True only when java.net.URL parses the string, URLUtil accepts it and Patterns.WEB_URL
     * matches all of it. Any other link is sent to ComponentLauncher.
     */
    private static boolean isWebUrl(final String url) {
        try {
            new URL(url);
            return URLUtil.isValidUrl(url) && Patterns.WEB_URL.matcher(url).matches();
        } catch (final MalformedURLException e) {
            return false;
        }
    }
    Textos title;
    Boton button;
    @Override
    public void build() {
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.aaaaa_ui_horizontal_txt_boton1, null);
        title = (Textos) view.findViewById(R.id.texto);
        button = (Boton)view.findViewById(R.id.boton);
        if (getElement() != null) {

            Log.e("//////LISTAAAA", "Text : " + getElement().attr("color"));
            // Both selects match by tag name anywhere under the element. Elements.text() joins all
            // matches with spaces. attr() reads the first match that has the attribute, and
            // hasAttr() is true if any match has it.
            final Elements elementText = getElement().select("textos");

            final Elements elementTextButtons = getElement().select("button");

            if (getElement().hasAttr("color")) {
                // An invalid colour string makes Color.parseColor throw IllegalArgumentException
                // and aborts build. Padding is 5 raw pixels on each side.
                setBackgroundColor(Color.parseColor(getElement().attr("color")));
                setPadding(5, 5, 5, 5);
            }

            if (elementTextButtons.size() > 0) {
                Log.e("//////TEXTO  LISTAAAA", "Text : " + elementText.text());
                button.setTextColor(Color.parseColor("#ffffff"));
                // A color value other than the five known names keeps the layout's own button
                // background. A button with no color attribute gets the boton_cancelar drawable.
                if (elementTextButtons.hasAttr("color")) {
                    if (elementTextButtons.attr("color").equals("rojo")) {
                        button.setBackgroundColor(Color.parseColor("#de0034"));
                    } else if (elementTextButtons.attr("color").equals("verde")) {
                        button.setBackgroundColor(Color.parseColor("#4CAF50"));
                    } else if (elementTextButtons.attr("color").equals("celeste")) {
                        button.setBackgroundColor(Color.parseColor("#2196F3"));
                    } else if (elementTextButtons.attr("color").equals("naranja")) {
                        button.setBackgroundResource(R.drawable.boton_amarillo_bordes);
                    } else if (elementTextButtons.attr("color").equals("oscuro")) {
                        button.setBackgroundResource(R.drawable.boton_oscuros);
                    }
                } else {
                    button.setBackgroundResource(R.drawable.boton_cancelar);
                }
                if (elementTextButtons.hasAttr("modal")) {
                    button.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            final String id = elementTextButtons.attr("modal");
                            AdminRequestView adminRequestView = new AdminRequestView(getContext());
                            adminRequestView.sendAdminRequest(id);
                        }

                    });
                }
                // Set after the modal listener, so a button carrying both modal and link opens the
                // link.
                if (elementTextButtons.hasAttr("link")) {
                    button.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            final String link = elementTextButtons.attr("link");

                            if (isWebUrl(link)) {
                                final Uri uri = Uri.parse(link);
                                final Intent browserIntent = new Intent(Intent.ACTION_VIEW, uri);
                                // Passing the package name as Browser.EXTRA_APPLICATION_ID lets
                                // the browser reuse the same window for links from this app.
                                browserIntent.putExtra(Browser.EXTRA_APPLICATION_ID, getContext().getPackageName());
                                try {
                                    getContext().startActivity(browserIntent);
                                } catch (final ActivityNotFoundException e) {
                                    Toast.makeText(getContext(), "Error al Abrir, " + browserIntent.toString(), Toast.LENGTH_SHORT).show();
                                    Log.w("URLSpan", "Error al Abrir, " + browserIntent.toString());
                                }
                            } else {
                                // The cast requires the context to be a TuRadioInfo activity.
                                ComponentLauncher launcher = new ComponentLauncher((TuRadioInfo) getContext());
                                launcher.launch(new PortadaFragment(), link, 1);
                            }
                        }
                    });
                }

                button.setText(elementTextButtons.text());
            }

            if (elementText.size() > 0) {
                Log.e("//////TEXTO  LISTAAAA", "Text : " + elementText.text());
                // Only parsed when present; an invalid colour string throws
                // IllegalArgumentException here.
                if (elementText.hasAttr("color")) {
                    title.setTextColor(Color.parseColor(elementText.attr("color")));
                }

                title.setText(elementText.text());
            }


        }
        // The row is added even when the element is null, leaving the layout's default text and
        // button.
        addView(view);
    }
}
