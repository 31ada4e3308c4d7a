package admin.mod.apiHTML;

import android.content.Context;

import org.jsoup.Jsoup;

import java.util.ArrayList;
import java.util.List;

/**
 * Root view; setText fills it and the shared item list from an HTML string.
 */
public  class HtmlView extends ElementView {


    public   HtmlView(Context context) {
        // No element yet, so render only sets the orientation.
        super(context, null);
    }

    @Override
    public void render() {
        setOrientation(VERTICAL);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public static List<Object> items;

    // Parses the HTML and builds the views from the children of its body
    public void setText(String text) {
        // The portada's shared row list starts afresh, so each call adds only the rows of this text.
        portada.PortadaFragment.items = new ArrayList<>();
        setElement(Jsoup.parse(text).body());
        ElementParser.parseElements(this, getElement().children());

        invalidate();
    }
}
