package elnevo.radioinfoapi;

import android.content.Context;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import elnevo.radioinfoapi.element.ViewBuilder;
import org.jsoup.nodes.Element;

/**
 * Shows the element's markup as one HTML text when it has text of its own; otherwise builds nested
 * views for its children.
 */
public class TextBlockView extends BaseElementView{
    private static final String TAG = "m";
    public TextBlockView(Context context, Element element) {
        super(context, element);
    }

    @Override
    public void build() {
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        if (getElement() != null) {
            int subt = getElement().children().size();
            // When the paragraph has text of its own, its children are inline parts of that
            // text, so they are not built again as views.
            if (subt > 0 && getElement().ownText().isEmpty()) {
                ViewBuilder.buildViews(this, getElement().children());
            } else if (!getElement().text().isEmpty()) {
                Log.d(TAG, "Text : " + getElement().text());
                // Passes the full element string, so HTML.fromHtml keeps the inline tags.
                setText(getElement().toString());
            }
        }
    }

    public void setText(String html){
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView.setText(Html.fromHtml(html));
        // a link in the paragraph's text stays tappable
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setPadding(ViewBuilder.dpToPx(getContext(), 16), 0, ViewBuilder.dpToPx(getContext(), 16), 0);
        textView.setTextSize(18);
        textView.setTextColor(getResources().getColor(android.R.color.black));
        addView(textView);
    }
}
