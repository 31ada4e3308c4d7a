/*
 * Turns a jsoup element into a horizontal row of text views, one for each child element, with the
 * child's inline CSS applied. build runs from the base constructor and gives this view an optional
 * background from the element's color attribute. For each child it creates a Textos, reads the
 * style attribute through parseStyle, and maps a few properties onto it: background, alignment,
 * bold, padding, font size found by dimension resource name, text color and a rounded border. The
 * child's HTML is then rendered, trimmed of outer newlines and given clickable links.
 */
package elnevo.radioinfoapi;

import admin.Up;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.DimensionUtil;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import elnevo.radioinfoapi.element.ViewBuilder;

import java.util.HashMap;
import java.util.Map;
import org.jsoup.nodes.Element;

public class StyledTextView extends BaseElementView {
    /**
     * Holds only the last created view. It is assigned in build, which runs before field
     * initializers, so it must stay without one.
     */
    Textos textView;

    public StyledTextView(Context context, Element element) {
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
     * Looks up a dimension resource by name in the app's own package. getIdentifier returns 0 when
     * nothing matches, which gives null. A found resource is returned in string form, and the
     * font-size branch passes that string to DimensionUtil.toPixels.
     */
    public static String resolveDimen(String varName, Context context) {
        int id = context.getResources().getIdentifier(varName, "dimen", context.getApplicationInfo().packageName);
        if (id == 0) return null; // unable to find.
        return context.getString(id);
    }

    /**
     * Splits the style on ':' and pairs each key with the text before the next ';'. For
     * "text-align: center; font-weight: bold" the chunks are "text-align", " center; font-weight"
     * and " bold", which give text-align=center and font-weight=bold. A missing style, or one
     * without ':', gives an empty map, and a repeated key keeps its last value.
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
                    // At odd indexes the key is the second ';' piece of the chunk. A chunk with no
                    // ';', or the final chunk, ends parsing and returns the map built so far.
                    if (i % 2 != 0) {
                        String[] dummy = array[i].split(";");
                        if (dummy.length == 1 || (i + 1) == array.length) {
                            return cssMap;
                        }
                        key = (dummy[1]).trim();
                        value = (array[i + 1].split(";")[0]);
                    } else {
                        // At even indexes the key is the last ';' piece, or the whole chunk for
                        // the first key.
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
     * Puts a ClickableSpan over the URLSpan's range with the same flags and removes the URLSpan,
     * so a tap only logs the URL.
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
        // Horizontal, so each child's view sits beside the previous one in a single row.
        setOrientation(HORIZONTAL);
        /* BACKGROUND COLOR */
        if (getElement().hasAttr("color")) {
            // Color.parseColor throws IllegalArgumentException for an unreadable color attribute,
            // and nothing here catches it.
            setBackgroundColor(Color.parseColor(getElement().attr("color")));
            setPadding(ViewBuilder.dpToPx(getContext(), 5), 5, ViewBuilder.dpToPx(getContext(), 5), 5);
        }


        if (getElement().children().size() > 0) {

            Log.e("//////linearr", "Text : " + getElement().children());

            for (final Element item : getElement().children()) {
                /***** Colocar fuente de txt ******/
                textView = new Textos(getContext());
                // The size is in pixels from a dimension resource, and the starting typeface is
                // read from Up. LinkMovementMethod lets the clickable spans receive taps.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._16font_mdp));
                textView.setPadding(ViewBuilder.dpToPx(getContext(), 5), 5, ViewBuilder.dpToPx(getContext(), 5), 5);
                textView.setTypeface(Up.regularTypeface);
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setLinkTextColor(Color.parseColor("#428bca"));


                // parseStyle returns a HashMap, so keys come in no fixed order. When both
                // background-color and border-color are present, whichever key comes last sets the
                // background.
                for (String key : parseStyle(item).keySet()) {
                    Log.d("/////essss" + key, "esss : " + parseStyle(item).get(key));

                    if (key.equals("background-color")) {
                        try {
                            textView.setBackgroundColor(Color.parseColor(parseStyle(item).get(key)));
                        } catch (IllegalArgumentException e) {
                            // An unreadable color, such as rgb(), keeps the default background.
                        }

                    } else if (key.equals("text-align")) {
                        // Values other than center, left and right leave the gravity as it is.
                        if (parseStyle(item).get(key).equals("center")) {

                            textView.setGravity(Gravity.CENTER);
                        } else if (parseStyle(item).get(key).equals("left")) {
                            textView.setGravity(Gravity.LEFT);
                        } else if (parseStyle(item).get(key).equals("right")) {
                            textView.setGravity(Gravity.RIGHT);
                        }

                    } else if (key.equals("font-weight")) {
                        if (parseStyle(item).get(key).equals("bold")) {

                            // Bold is applied on top of the current typeface, which is the regular
                            // one set above.
                            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);

                        } else if (parseStyle(item).get(key).equals("italic")) {
                            // italic keeps the current typeface

                        } else if (parseStyle(item).get(key).equals("normal")) {
                            // normal keeps the current typeface
                        }
                    } else if (key.equals("padding")) {
                        // Each value keeps only digits and dots, so "10px" gives 10, which sets
                        // horizontal padding of 16 and vertical padding of 7. As in CSS, a second
                        // value ("10px 4px") is the horizontal one.
                        String c = parseStyle(item).get(key);
                        if (c != null) {
                            String[] v = c.trim().split("\\s+");
                            // Float.parseFloat throws NumberFormatException when a value has no
                            // digits, such as "auto", and nothing here catches it.
                            int y = Math.round(Float.parseFloat(v[0].replaceAll("[^\\d.]", "")));
                            int x = Math.round(Float.parseFloat(v[Math.min(1, v.length - 1)].replaceAll("[^\\d.]", "")));
                            textView.setPadding(x + 6, y - 3, x + 6, y - 3);
                        }

                    } else if (key.equals("font-size")) {
                        // Digits and dots are kept, so "14px" becomes "14" and looks up the
                        // dimension named _14font_mdp. When no resource has that name, the size
                        // set above stays.
                        String c = parseStyle(item).get(key);
                        if (c != null)
                            c = c.replaceAll("[^\\d.]", "");
                        if (c != null) {
                            String px = resolveDimen("_" + c + "font_mdp", getContext());

                            if (px != null) {
                                Log.e("sssss", "Testing: " + px);
                                try {

                                    Log.e("sss", "Converts to: " + DimensionUtil.toPixels(px, getResources().getDisplayMetrics()));

                                    // A NumberFormatException from the conversion is logged, and
                                    // the size stays unchanged.
                                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtil.toPixels(px, getResources().getDisplayMetrics()));
                                } catch (NumberFormatException e) {
                                    Log.e("ssss", "Unable to convert.");
                                }
                            }
                        }
                    } else if (key.equals("color")) {
                        try {
                            textView.setTextColor(Color.parseColor(parseStyle(item).get(key)));
                        } catch (IllegalArgumentException e) {
                            // An unreadable color keeps the default text color.
                        }
                    } else if (key.equals("border-color")) {
                        // Builds a rounded background with an 8-pixel corner radius and a 1-pixel
                        // light gray stroke. The fill is the parsed color, or a fixed dark color
                        // when the value is unreadable, and it replaces any background set
                        // earlier.
                        GradientDrawable shape = new GradientDrawable();
                        try {
                            shape.setColor(Color.parseColor(parseStyle(item).get(key)));
                        } catch (IllegalArgumentException e) {
                            shape.setColor(Color.parseColor("#2F3C4B"));
                        }
                        shape.setCornerRadius(8);
                        shape.setStroke(1, 0xFFE6E6E6);
                        textView.setBackground(shape);
                    }
                }
                Log.e("//////elemnttoo", "Text : " + item);

                // String.valueOf gives the child's outer HTML, so the child's own tag is rendered
                // too. The leading and trailing newlines from the rendering are trimmed before the
                // links are converted.
                CharSequence sequence = Html.fromHtml(String.valueOf(item), null, null);
                SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
                strBuilder = trimNewlines(strBuilder);
                URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
                for (URLSpan span : urls)
                    makeClickable(strBuilder, span);
                textView.setText(strBuilder, TextView.BufferType.SPANNABLE);

                // Each child's view is added straight to this row, with no wrapping container.
                addView(textView);
            }
        }
    }
}
