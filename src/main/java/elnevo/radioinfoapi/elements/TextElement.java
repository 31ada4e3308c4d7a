/*
 * Renders an HTML element as a styled, link-aware text view inside a vertical LinearLayout. build
 * creates a Textos view and applies fixed defaults. It then applies optional attributes: "line"
 * sets max lines, and "data" with "modulo" adds a click that runs an ActionDialog request. Last
 * come the inline "style" pairs from parseStyle. Only when the element has text does setText turn
 * the element's HTML into spans, trim edge line breaks, replace each URLSpan through
 * replaceLinkSpan and add the view; an element without text leaves the layout empty.
 */
package elnevo.radioinfoapi.elements;

import admin.TuRadioInfo;
import admin.Up;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v4.util.Preconditions;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.jsoup.nodes.Element;
import org.json.JSONException;
import org.json.JSONObject;

import app.net.ActionDialog;
import app.net.ActivityBridge;
import app.net.DimensionConverter;
import app.net.PrefsStore;
import portada.PortadaFragment;
import elnevo.message.MessageBar;
import elnevo.message.MessageDuration;
import elnevo.message.MessageType;
import elnevo.radioinfoapi.BaseElementView;
import elnevo.radioinfoapi.element.ViewBuilder;

public class TextElement extends BaseElementView {
    /**
     * Created fresh in build and attached to this layout only by setText.
     */
    Textos textView;

    public TextElement(Context context, Element element) {
        super(context, element);


    }

    // Removes leading and trailing line breaks from the builder.
    @SuppressLint("RestrictedApi")
    private static SpannableStringBuilder trimNewlines(SpannableStringBuilder str) {
        Preconditions.checkNotNull(str);
        String trim = str.toString();
        // Counting instead of cutting str directly keeps its spans. For "\n\nHi\n", leading is 2
        // and trailing is 1, and the two deletes on the builder leave "Hi" with its spans shifted.
        int leading = 0;
        while (trim.length() > 0 && trim.startsWith("\n")) {
            trim = trim.substring(1);
            leading++;
        }
        int trailing = 0;
        while (trim.length() > 0 && trim.endsWith("\n")) {
            trim = trim.substring(0, trim.length() - 1);
            trailing++;
        }
        // The second delete reads str.length() after the first has already shortened the builder,
        // so its range covers exactly the trailing newlines. A text made only of newlines is all
        // counted as leading and ends up empty.
        return str.delete(0, leading).delete(str.length() - trailing, str.length());
    }

    /**
     * Looks up a dimen by name in the app's own package. getIdentifier returns 0 for an unknown
     * name, which becomes null here; otherwise the resource's string form is returned, not a pixel
     * value.
     */
    public static String getDimenByName(String dimenName, Context context) {
        int id = context.getResources().getIdentifier(dimenName, "dimen", context.getApplicationInfo().packageName);
        if (id == 0) {
            return null;
        }
        return context.getString(id);
    }

    /**
     * All three checks must pass: the java.net.URL parse, URLUtil.isValidUrl and a full match
     * against Patterns.WEB_URL. A string that URL cannot parse returns false through the
     * exception.
     */
    private static boolean isWebUrl(String str) {
        try {
            new URL(str);
            return URLUtil.isValidUrl(str) && Patterns.WEB_URL.matcher(str).matches();
        } catch (MalformedURLException e) {
            return false;
        }
    }

    // Splits the element's inline "style" attribute into property/value pairs.
    public Map<String, String> parseStyle(Element element) {
        Map<String, String> result = new HashMap<>();
        int count = 0;
        if (!element.hasAttr("style")) {
            return result;
        }
        // Splitting on ':' leaves each property name at the end of one piece and its value at the
        // start of the next. For "color: red; font-size: 12px" the pieces are "color", " red;
        // font-size" and " 12px", giving color=red and font-size=12px.
        String[] colors = element.attr("style").split(":");
        String key;
        String value;
        if (colors.length > 1) {

            for (int i = 0; i < colors.length; i++) {


                // Odd pieces hold "value; nextName", so the name is their second ';' part. Even
                // pieces take their last ';' part, which for the first piece is the whole name.
                if (i % 2 != 0) {

                    // A piece with no ';' has no following property name, and a last piece has no
                    // value after it, so parsing stops there and keeps the pairs already collected.
                    if (colors[i].split(";").length == 1 || i + 1 == colors.length)
                        return result;
                    key = colors[i].split(";")[1].trim();
                    value = colors[i + 1].split(";")[0];

                } else {
                    count = colors[i].split(";").length;
                    if (i + 1 == colors.length)
                        return result;
                    key = colors[i].split(";")[count - 1].trim();
                    value = colors[i + 1].split(";")[0];

                }
                // Names are already trimmed and values are trimmed here; a repeated property
                // overwrites its earlier pair.
                result.put(key, value.trim());
            }
            return result;
        }


        return result;
    }

    /**
     * Keeps the link's exact range and flags, puts a ClickableSpan over them, then removes the
     * URLSpan so only the new click handling stays on that text.
     */
    protected void replaceLinkSpan(SpannableStringBuilder strBuilder, URLSpan URISpan) {
        final URLSpan span = URISpan;
        int spanStart = strBuilder.getSpanStart(URISpan);
        int spanEnd = strBuilder.getSpanEnd(URISpan);
        int spanFlags = strBuilder.getSpanFlags(URISpan);
        strBuilder.setSpan(new ClickableSpan() {
                                public void onClick(View view) {
                                    // A link that passes isWebUrl opens with a VIEW intent
                                    // carrying this app's package name as the browser application
                                    // id. If no app can handle it, a toast shows the intent
                                    // instead.
                                    if (TextElement.isWebUrl(span.getURL())) {
                                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(span.getURL()));
                                        intent.putExtra("com.android.browser.application_id", TextElement.this.getContext().getPackageName());
                                        try {
                                            TextElement.this.getContext().startActivity(intent);
                                            return;
                                        } catch (ActivityNotFoundException e) {
                                            Toast.makeText(TextElement.this.getContext(), "Error al Abrir, " + intent.toString(), 0).show();
                                            return;
                                        }
                                    }
                                    // Any other link text is treated as a module reference: it is
                                    // saved under "COMP_REF" and passed to ActivityBridge with a
                                    // new PortadaFragment. This needs the context to be a
                                    // TuRadioInfo, or the cast throws.
                                    PrefsStore.getInstance().savePref(getContext(),span.getURL(),"COMP_REF");
                                    new ActivityBridge((TuRadioInfo)getContext()).showMessage(new PortadaFragment(), span.getURL(), true);
                                }
                            },
                spanStart, spanEnd, spanFlags);
        strBuilder.removeSpan(URISpan);
    }

    @Override
    public void build() {
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.VERTICAL);
        this.textView = new Textos(getContext());
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(com.turadioinfo.paneladmin.R.dimen._18font_mdp));
        textView.setPadding(ViewBuilder.dpToPx(getContext(), 5), 5, ViewBuilder.dpToPx(getContext(), 5), 5);
        textView.setTypeface(Up.regularTypeface);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setLinkTextColor(Color.parseColor("#428bca"));
        // The "line" value must be an integer string; anything else makes parseInt throw and stops
        // build.
        if (getElement().hasAttr("line")){
            String line = getElement().attr("line");
            textView.setMaxLines(Integer.parseInt(line));
        }
        // data is the request payload, and modulo is both the "admin" query value of the request
        // URL and the module shown after a success.
        if (getElement().hasAttr("data")){
            String data = getElement().attr("data");
            String modulo = getElement().attr("modulo");
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ActionDialog actionDialog = new ActionDialog(getContext());
                    actionDialog.showActions(getContext().getString(R.string.radioinfo_api) + "?admin="+modulo, data, new ActionDialog.ResultCallback() {
                        @Override
                        public void onResult(String resultJson) {
                            try {
                                JSONObject json = new JSONObject(resultJson);
                                // A reply without "mensaje" shows nothing. With it, an "error" key
                                // gives an error bar, while no error key means success: the app
                                // switches to the module first and then shows the message on a
                                // green bar.
                                if (json.has("mensaje")){
                                    String message = json.getString("mensaje");
                                    if (json.has("error")){
                                       MessageBar.with(getContext(),null);
                                       MessageBar.setType(MessageType.ERROR);
                                       MessageBar.setMessage(message);
                                       MessageBar.setDuration(MessageDuration.LONG);
                                    } else {
                                        ActivityBridge activityBridge = new ActivityBridge((TuRadioInfo) getContext());
                                        activityBridge.showMessage(new PortadaFragment(), modulo, true);

                                        MessageBar.with(getContext(),null);
                                        MessageBar.setTypeWithColor(MessageType.CUSTOM, Color.parseColor("#669900"));
                                        MessageBar.setMessage(message);
                                        MessageBar.setDuration(MessageDuration.LONG);
                                    }
                                    MessageBar.show();
                                }

                            } catch (JSONException e) {
                               // A reply that is not valid JSON ends in a generic error bar.
                               MessageBar.with(getContext(),null);
                               MessageBar.setType(MessageType.ERROR);
                               MessageBar.setMessage("ERROR!Algo Salio Mal.");
                               MessageBar.setDuration(MessageDuration.LONG);
                               MessageBar.show();
                                e.printStackTrace();
                            }
                        }
                    });
                }
            });
        }
        if(getElement() != null) {
            // parseStyle parses the style attribute again on each lookup below, and keys not
            // handled here are ignored.
            for (String key : parseStyle(getElement()).keySet()) {

                if (key.equals("background-color")) {
                    // Color.parseColor throws IllegalArgumentException for unknown colors, and
                    // each color property then falls back to grey #666666.
                    try{
                        this.textView.setBackgroundColor(Color.parseColor(parseStyle(getElement()).get(key)));
                    }catch (IllegalArgumentException e){
                        this.textView.setBackgroundColor(Color.parseColor("#666666"));
                    }
                }  else if (key.equals("text-align")) {
                    if (parseStyle(getElement()).get(key).equals("center"))
                        this.textView.setGravity(Gravity.CENTER);
                    else if (parseStyle(getElement()).get(key).equals("left"))
                        this.textView.setGravity(Gravity.LEFT);
                    else if (parseStyle(getElement()).get(key).equals("right"))
                        this.textView.setGravity(Gravity.RIGHT);

                } else if (key.equals("font-weight")) {
                    // Besides bold, the value italic gives an italic style here; any other value
                    // keeps the current typeface.
                    if (parseStyle(getElement()).get(key).equals("bold"))
                        this.textView.setTypeface(this.textView.getTypeface(), Typeface.BOLD);
                    else if (parseStyle(getElement()).get(key).equals("italic"))
                        this.textView.setTypeface(this.textView.getTypeface(), Typeface.ITALIC);
                    else if (parseStyle(getElement()).get(key).equals("normal")) {
                        // normal weight keeps the current typeface
                    }

                } else if (key.equals("padding")) {
                    String pp = parseStyle(getElement()).get(key);
                    if (pp != null) {

                        // Every character of a value except digits and '.' is stripped, so "10px"
                        // becomes 10 and "2.5px" rounds to 3; as in CSS, a second value ("10px
                        // 4px") is the horizontal one. An empty value makes the parse throw. Left
                        // and right padding are converted from dp, while top and bottom use the
                        // number as raw pixels.
                        final String[] p = pp.trim().split("\\s+");
                        final int y = Math.round(Float.parseFloat(p[0].replaceAll("[^\\d.]", "")));
                        final int x = Math.round(Float.parseFloat(p[Math.min(1, p.length - 1)].replaceAll("[^\\d.]", "")));
                        this.textView.setPadding(ViewBuilder.dpToPx(getContext(), x), y,ViewBuilder.dpToPx(getContext(), x), y);
                    }
                } else if (key.equals("font-size")) {
                    String ff = parseStyle(getElement()).get(key);
                    if (ff != null) {

                        // Only digits and dots remain, so "14px" looks up the dimen named
                        // "_14font_mdp". Its string form goes to DimensionConverter.stripUnits,
                        // which gives the pixel size.
                        final String f = ff.replaceAll("[^\\d.]", "");
                        Log.e("fuenteee","Text : "+getDimenByName("_" + f + "font_mdp", getContext()));
                        Log.e("fuenteeeds","Text : "+getResources().getDimension(R.dimen._11font_mdp));

                        final String dim = getDimenByName("_" + f + "font_mdp", getContext());
                        if (dim != null) {
                            Log.e("sssss", "Testing: " + dim);
                            try {
                                Log.e("sss", "Converts to: " + DimensionConverter.stripUnits(dim, getResources().getDisplayMetrics()));
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionConverter.stripUnits(dim, getResources().getDisplayMetrics()));
                            } catch (NumberFormatException e) {
                                // When stripUnits cannot parse that string, the error is logged
                                // and the earlier size stays.
                                Log.e("ssss", "Unable to convert.");
                            }
                        } else {
                            // A size with no matching dimen resource falls back to _16font_mdp.
                            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen._16font_mdp));
                        }
                    }
                } else if (key.equals("color")) {
                    try{
                        textView.setTextColor(Color.parseColor(parseStyle(getElement()).get(key)));
                    }catch (IllegalArgumentException e){
                        textView.setTextColor(Color.parseColor("#666666"));
                    }
                } else if (key.equals("border-color")) {
                    // The parsed color fills the shape, while the 4-pixel stroke is always #F3F3F3
                    // with corner radius 5. This and background-color both replace the view's
                    // background, and HashMap iteration order decides which one is applied last.
                    GradientDrawable shape = new GradientDrawable();
                    try {
                        shape.setColor(Color.parseColor(parseStyle(getElement()).get(key)));
                    } catch (IllegalArgumentException e) {
                        shape.setColor(Color.parseColor("#666666"));
                    }
                    shape.setCornerRadius(5);
                    shape.setStroke(4, Color.parseColor("#F3F3F3"));
                    textView.setBackground(shape);
                }
            }
            // setText receives the element's outer HTML, not just its text, so inline tags such as
            // links become spans.
            if(!getElement().text().isEmpty()) {
                setText(getElement().toString());
            }
        }
    }
    public void setText (String text){
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        Spanned sequence = Html.fromHtml(text, null, null);
        SpannableStringBuilder strBuilder = trimNewlines(new SpannableStringBuilder(sequence));
        // Spans are collected first and then replaced one at a time, since replaceLinkSpan removes
        // each URLSpan from the builder.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (URLSpan span : urls) {
            replaceLinkSpan(strBuilder, span);

        }
        textView.setText(strBuilder, TextView.BufferType.SPANNABLE);
        // Adding the view here means setText should run once per build; a second call would add a
        // view that already has a parent, which Android rejects.
        this.addView(textView);
    }

}
