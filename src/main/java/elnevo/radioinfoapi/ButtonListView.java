/*
 * Turns a jsoup element into a vertical list of buttons, one for each child element, placed inside
 * a container taken from an inflated layout. The base constructor runs build, which first gives
 * this view an optional background from the element's color attribute. For each child, build then
 * creates a Boton, applies the child's inline style read through parseStyle, and links an optional
 * link attribute to a fragment switch. trimNewlines and makeClickable shape the child's rendered
 * HTML before it becomes the button text.
 */
package elnevo.radioinfoapi;

import admin.TuRadioInfo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.ActivityBridge;

import com.turadioinfo.paneladmin.R;

import portada.PortadaFragment;

import elnevo.boton.Boton;
import elnevo.radioinfoapi.element.ViewBuilder;

import java.util.HashMap;
import java.util.Map;
import org.jsoup.nodes.Element;

public class ButtonListView extends BaseElementView {
    /**
     * Holds only the most recently built button, because build reassigns it for every child
     * element.
     */
    Boton button;
    /**
     * Assigned in build, which runs from the base constructor before this class's field
     * initializers would run, so these fields must stay without initializers or the values set in
     * build would be overwritten.
     */
    LinearLayout buttonContainer;

    public ButtonListView(Context context, Element element) {
        super(context, element);
    }

    @SuppressLint("RestrictedApi")
    private static SpannableStringBuilder trimNewlines(SpannableStringBuilder s) {
        android.support.v4.util.Preconditions.checkNotNull(s);
        String output = s.toString();

        int initialLength = 0;
        while (output.length() > 0 && output.startsWith("\n")) {
            initialLength++;
            output = output.substring(1);
        }

        int finalLength = 0;
        while (output.length() > 0 && output.endsWith("\n")) {
            finalLength++;
            output = output.substring(0, output.length() - 1);
        }

        // delete leading and trailing newlines
        return s.delete(0, initialLength).delete(s.length() - finalLength, s.length());
    }


    /**
     * Splits the style attribute on ':' so that each middle chunk holds the end of one value and,
     * after a ';', the next key. For "color: red; background-color: #fff" the chunks are "color",
     * " red; background-color" and " #fff", which give color=red and background-color=#fff. An
     * element without a style attribute, or a style with no ':', yields an empty map, and a
     * repeated key keeps its last value.
     */
    public Map<String, String> parseStyle(Element element) {
        Map<String, String> cssMap = new HashMap<>();
        if (!element.hasAttr("style")) {
            return cssMap;
        } else {
            String style = element.attr("style");
            int i = 0;
            String[] array = style.split(":");
            if (array.length > 1) {
                String key = "";
                String value = "";
                while (i < array.length) {
                    // At odd indexes the key is the text after the first ';' in the chunk. If that
                    // chunk has no ';', or is the last one with no value after it, parsing stops.
                    if (i % 2 != 0) {
                        String[] dummy = array[i].split(";");
                        if (dummy.length == 1 || (i + 1) == array.length) {
                            return cssMap;
                        }
                        key = (dummy[1]).trim();
                        value = (array[i + 1].split(";")[0]);
                    } else {
                        // At even indexes the key is the text after the last ';' in the chunk, or
                        // the whole chunk when it has no ';', as with the first key.
                        String[] dummy = array[i].split(";");
                        if ((i + 1) == array.length) {
                            return cssMap;
                        }
                        key = array[i].split(";")[dummy.length - 1].trim();
                        value = (array[i + 1].split(";")[0]);
                    }
                    cssMap.put(key, value.trim());
                    i++;
                }
            }
        }
        return cssMap;
    }

    /**
     * Puts a ClickableSpan over the same range and with the same flags as the URLSpan, then
     * removes the URLSpan, so a tap runs onClick, which only logs the URL.
     */
    protected void makeClickable(SpannableStringBuilder stringBuilder, final URLSpan span) {
        int start = stringBuilder.getSpanStart(span);
        int end = stringBuilder.getSpanEnd(span);
        int flags = stringBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            public void onClick(View view) {
                Log.d("ss", "urlrlrlrlrlrlr : " + span.getURL());
            }
        };
        stringBuilder.setSpan(clickable, start, end, flags);
        stringBuilder.removeSpan(span);
    }

    @Override
    public void build() {

        setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        // Inflated with no parent, so the layout is attached only by the addView at the end of
        // build, and only when the element has children.
        final View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.aa_hori, null);
        buttonContainer = (LinearLayout) view.findViewById(R.id.customOptionLL);
        /* BACKGROUND COLOR */
        if (getElement().hasAttr("color")) {
            // Color.parseColor throws IllegalArgumentException for an unreadable color attribute,
            // and nothing here catches it.
            setBackgroundColor(Color.parseColor(getElement().attr("color")));
            // The horizontal padding is converted from 5 dp, while the vertical 5 is in raw
            // pixels.
            setPadding(ViewBuilder.dpToPx(getContext(), 5), 5, ViewBuilder.dpToPx(getContext(), 5), 5);
        }


        if (getElement().children().size() > 0) {

            Log.e("//////linearr", "Text : " + getElement().children());

            for (final Element item : getElement().children()) {

                button = new Boton(getContext());
                // The size is read in pixels from a dimension resource, so it already reflects
                // screen density.
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._19font_mdp));
                button.setMovementMethod(LinkMovementMethod.getInstance());
                button.setLinkTextColor(Color.parseColor("#428bca"));

                // The click handler casts the view's context to TuRadioInfo, so this view must be
                // created with that activity as its context, or a click throws ClassCastException.
                // The link attribute goes to ActivityBridge as the message key, together with a
                // new PortadaFragment.
                if (item.hasAttr("link")) {
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            /*  LINK */
                            String key = item.attr("link");
                            TuRadioInfo activity = (TuRadioInfo) getContext();
                            ActivityBridge activityBridge = new ActivityBridge(activity);
                            activityBridge.showMessage(new PortadaFragment(), key, true);
                        }
                    });
                }


                // parseStyle runs again for every lookup in this loop, re-reading the same style
                // attribute each time. Keys other than background-color and color are ignored.
                for (String key : parseStyle(item).keySet()) {

                    // The values oscuro, claro and naranja pick drawable backgrounds, and any
                    // other value is tried as a color.
                    if (key.equals("background-color")) {
                        if (parseStyle(item).get(key).equals("oscuro")) {
                            button.setBackgroundResource(R.drawable.boton_plano_oscuro);
                        } else if (parseStyle(item).get(key).equals("claro")) {
                            button.setBackgroundResource(R.drawable.boton_plano_claro);
                        } else if (parseStyle(item).get(key).equals("naranja")) {
                            button.setBackgroundResource(R.drawable.boton_amarillo);
                        } else {
                            try {
                                button.setBackgroundColor(Color.parseColor(parseStyle(item).get(key)));
                            } catch (IllegalArgumentException e) {
                                // An unreadable color, such as rgb(), keeps the default background.
                            }
                        }


                    } else if (key.equals("color")) {
                        try {
                            button.setTextColor(Color.parseColor(parseStyle(item).get(key)));
                        } catch (IllegalArgumentException e) {
                            // An unreadable color keeps the default text color.
                        }
                    }
                }


                // String.valueOf gives the child's outer HTML, so the child's own tag is rendered
                // as well. The leading and trailing newlines from the rendering are trimmed before
                // the links are converted.
                CharSequence sequence = Html.fromHtml(String.valueOf(item), null, null);
                SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
                strBuilder = trimNewlines(strBuilder);
                URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
                for (URLSpan span : urls) {

                    makeClickable(strBuilder, span);
                }
                button.setText(strBuilder, TextView.BufferType.SPANNABLE);
                buttonContainer.addView(button);


            }
            // The inflated layout, which holds every button, is added once after the loop.
            addView(view);
        }
    }
}
