/*
 * Shows an indeterminate horizontal progress bar with 30px margins for the element, and can report
 * the element's src as an absolute URL.
 */
package elnevo.radioinfoapi;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import org.jsoup.nodes.Element;

public class LoadingView extends BaseElementView {
    private static final String TAG = "n";

    public LoadingView(Context context, Element element) {
        super(context, element);
    }

    public String getLink() {
        // With no element there is no link; the abs: prefix resolves src against the element's
        // base URI and gives an empty string when it cannot.
        if (getElement() == null) return null;
        return getElement().attr("abs:src");
    }

    @Override
    public void build() {
        Log.d(TAG, "I am image view");
        ProgressBar progressBar = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(30, 30, 30, 30);
        progressBar.setLayoutParams(layoutParams);
        progressBar.setIndeterminate(true);
        addView(progressBar, layoutParams);
    }
}
