/*
 * Renders a jsoup element by passing its children to ViewBuilder.buildViews with this view as the
 * target. setText can also append a plain TextView of rendered HTML.
 */
package elnevo.radioinfoapi;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import elnevo.radioinfoapi.element.ViewBuilder;
import org.jsoup.nodes.Element;

public class HtmlTextView extends BaseElementView {
    private static final String TAG = "b";

    public HtmlTextView(Context context, Element element) {
        super(context, element);
    }

    @Override
    public void build() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        // A null element, or one without children, builds nothing.
        if (getElement() != null && getElement().children().size() > 0) {
            ViewBuilder.buildViews(this, getElement().children());
            Log.d(TAG, "Text///artiiiiii : " + this.getElement().children());
        }
    }

    /**
     * Each call appends a new TextView below the existing ones instead of replacing text. The 18
     * is in scaled pixels, the TextView default unit, and the padding is 16 dp on each side.
     */
    public void setText(String text) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView.setText(Html.fromHtml(text));
        textView.setPadding(ViewBuilder.dpToPx(getContext(), 16), 0, ViewBuilder.dpToPx(getContext(), 16), 0);
        textView.setTextSize(18);
        textView.setTextColor(getResources().getColor(android.R.color.black));
        addView(textView);
    }
}
