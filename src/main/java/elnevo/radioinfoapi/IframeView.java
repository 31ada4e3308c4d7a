package elnevo.radioinfoapi;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;
import org.jsoup.nodes.Element;

/**
 * Shows an iframe element: a WebView that loads the iframe's src.
 */
public class IframeView extends BaseElementView {

    public IframeView(Context context, Element element) {
        super(context, element);
    }

    @Override
    public void build() {
        setOrientation(LinearLayout.VERTICAL);
        WebView webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.loadUrl(getElement().attr("src"));
        // A 16:9 frame at the usual phone width of 360dp.
        int height = (int) (203 * getResources().getDisplayMetrics().density);
        addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }
}
