/*
 * H1ADMi shows a jsoup Element in a full-width grid cell. It parses the element's inline style
 * attribute into a key–value map and applies the keys it knows to textView. It then renders the
 * element's own HTML through Html.fromHtml and trims leading and trailing newlines before setting
 * the text. A null element leaves the styles untouched and sets empty text. textView exists only
 * between bindView and unbindView.
 */
package admin.mod.panelapi;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.util.Preconditions;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import java.util.HashMap;
import java.util.Map;

import org.jsoup.nodes.Element;

import elnevo.vistas.ElementArgs;
import elnevo.vistas.ViewLifecycle;

public class H1ADMi implements ViewLifecycle {
    @BindView
    Textos textView;
    private ElementArgs args;

    public H1ADMi(ElementArgs args) {
        this.args = args;
    }
    private Unbinder unbinder;

    @SuppressLint("RestrictedApi")
    private static SpannableStringBuilder trimNewlines(SpannableStringBuilder ssb) {
        // Throws NullPointerException on null; the RestrictedApi suppression is needed for this
        // support-library call.
        Preconditions.checkNotNull(ssb);
        String str = ssb.toString();
        int start = 0;
        while (str.length() > 0 && str.startsWith("\n")){
            str = str.substring(1);
            start++;
        }
        int end = 0;
        while (str.length() > 0 && str.endsWith("\n")){
            str = str.substring(0, str.length() - 1);
            end++;
        }
        ssb.delete(0, start);
        ssb.delete(ssb.length() - end, ssb.length());
        return ssb;
    }

    /**
     * Splits the style attribute on ":" and, for each piece but the last, takes the text after its
     * last ";" as the key and the next piece up to its first ";" as the value, both trimmed.
     * "color: red; font-size: 12px" gives pieces ["color", " red; font-size", " 12px"] and the map
     * {color=red, font-size=12px}. A missing attribute or one with no colon gives an empty map. A
     * repeated key keeps its later value.
     */
    public Map<String, String> parseStyles(Element elements) {
        Map<String, String> registroEstilos = new HashMap<>();
        if (elements.hasAttr("style")) {
            String[] estados = elements.attr("style").split(":");
            if (estados.length > 1) {
                for (int i = 0; i < estados.length; i++){

                    String atributo = "";
                    String valor = "";
                    if (i % 2 != 0){
                        String[] valAtributo = estados[i].split(";");
                        if (valAtributo.length == 1) {
                            // Reached at a trailing ";", as in "color: red;": the last piece "
                            // red;" has nothing after its ";", so parsing stops with color already
                            // stored.
                            return registroEstilos;
                        }
                        atributo = valAtributo[1].trim();
                        valor = estados[i+1].split(";")[0];
                    } else{
                        String[] ultimoEstilo = estados[i].split(";");
                        // The last piece is only a value, so the loop ends here.
                        if (i+1 == estados.length){
                            return registroEstilos;
                        }
                        atributo = estados[i].split(";")[ultimoEstilo.length - 1].trim();
                        valor = estados[i+1].split(";")[0];
                    }
                    registroEstilos.put(atributo, valor.trim());
                }
            }
        }
        return registroEstilos;

    }


    @Override
    public void bindView(View viewForBinding) {
        unbinder = ButterKnife.bind(this, viewForBinding);
        ViewGroup.LayoutParams lp = viewForBinding.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
        sglp.setFullSpan(true);

        // With no element, styles are skipped and the text below is set from an empty string.
        if (args.attributes != null) {
            Log.d("ELENNTOOSSSS EEEEE", "Text : "+ parseStyles(args.attributes) );
            // The style string is parsed again on every lookup; a value that is no color or
            // number, such as "rgb(153, 0, 0)" or "large", leaves that one style out.
            for (String key : parseStyles(args.attributes).keySet()) {
                Log.d("/////essss"+key, "esss : "+parseStyles(args.attributes).get(key) );
                try {
                 if(key.equals("background-color")){
                     textView.setBackgroundColor(Color.parseColor(parseStyles(args.attributes).get(key)));
                 }else if(key.equals("text-align")){
                     // Only "center" changes the gravity.
                     if(parseStyles(args.attributes).get(key).equals("center")){
                         textView.setGravity(Gravity.CENTER);
                     }else if(parseStyles(args.attributes).get(key).equals("left")){
                     }

                }else if(key.equals("font-weight")){
                     if(parseStyles(args.attributes).get(key).equals("bold")){
                         // setTypeface with a style keeps the current family and applies bold,
                         // italic or normal.
                         textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                     }else if(parseStyles(args.attributes).get(key).equals("italic")){
                         textView.setTypeface(textView.getTypeface(), Typeface.ITALIC);
                     }else if(parseStyles(args.attributes).get(key).equals("normal")){
                         textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
                     }
                 }else if(key.equals("padding")){
                     String padding = parseStyles(args.attributes).get(key);
                     if(padding !=null){
                         // The first value, rounded, pads all four sides, so "10px 20px" gives 10.
                         String pad = padding.trim().split("\\s+")[0].replaceAll("[^\\d.]", "");
                         // A padding with no digits leaves "", and parseFloat throws a
                         // NumberFormatException, which is an IllegalArgumentException and is
                         // caught below.
                         int p = Math.round(Float.parseFloat(pad));
                         textView.setPadding(p,p,p,p);
                     }

                }else if(key.equals("font-size")){
                     String fontSize = parseStyles(args.attributes).get(key);
                     String size = fontSize.replaceAll("[^\\d.]", "");
                     // The number is applied in sp whatever unit the value names, so "12px" shows
                     // at 12sp.
                     textView.setTextSize(Float.parseFloat(size));
                }else if(key.equals("color")){
                     textView.setTextColor(Color.parseColor(parseStyles(args.attributes).get(key)));
                 }else if(key.equals("border-color")){
                     // Replaces the whole background with a drawable filled with the given color,
                     // with a 5px corner radius and a 2px light-gray stroke. HashMap order is not
                     // defined, so whether this or background-color ends up on the view depends on
                     // iteration order.
                     GradientDrawable gd = new GradientDrawable();
                     gd.setColor(Color.parseColor(parseStyles(args.attributes).get(key)));
                     gd.setCornerRadius(5);
                     gd.setStroke(2, 0xFFE6E6E6);
                     textView.setBackground(gd);
                 }
                } catch (IllegalArgumentException e) {
                    // This style is left out; the others still apply.
                }
            }
        }

        //Remove leading and trailing newlines
        Spanned spanned = Html.fromHtml(args.attributes != null ? args.attributes.toString() : "", null, null);

        SpannableStringBuilder builder = trimNewlines(new SpannableStringBuilder(spanned));
         // SPANNABLE keeps the spans from the HTML render on the text.
         textView.setText(builder, TextView.BufferType.SPANNABLE);

    }

    @Override
    public void unbindView() {
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        // The layout must hold a Textos with id html for the binding.
        return R.layout.aaa_html;
    }
}
