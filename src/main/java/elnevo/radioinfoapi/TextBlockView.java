package elnevo.radioinfoapi;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import elnevo.radioinfoapi.element.ViewBuilder;

/**
 * Builds nested views for the element's children, then appends the element's markup as HTML text
 * when it has its own text.
 */
public class TextBlockView extends BaseElementView{
    private static final String TAG = "m";
    public TextBlockView(Context context, org.a.c.i element) {
        super(context, element);
    }

    @Override
    public void build() {
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        if (getElement() != null) {
            int subt = getElement().u().size();
            if (subt > 0) {
                ViewBuilder.buildViews(this, getElement().u());
            }
            if (!getElement().B().isEmpty()) {
                Log.d(TAG, "Text : " + getElement().B());
                // Passes the full element string, not just the text checked above, so
                // HTML.fromHtml renders its tags and children again.
                setText(getElement().toString());
            }
        }
    }

    public void setText(String html){
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textView.setText(Html.fromHtml(html));
        textView.setPadding(ViewBuilder.dpToPx(getContext(), 16), 0, ViewBuilder.dpToPx(getContext(), 16), 0);
        textView.setTextSize(18);
        textView.setTextColor(getResources().getColor(android.R.color.black));
        addView(textView);
    }
}
