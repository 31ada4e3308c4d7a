/*
 * A vertical container that parses an HTML string with jsoup and passes this view and the body's
 * direct children to ViewBuilder.buildViews. Both constructors pass a null element and build only
 * sets the orientation, so the element exists only after setText.
 */
package elnevo.radioinfoapi;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import elnevo.radioinfoapi.element.ViewBuilder;
import org.jsoup.Jsoup;

public class HTMLInterfacesAPI extends BaseElementView {

    /**
     * Static, so every instance shares it, and each setText call replaces it with a new empty
     * list.
     */
    public static List<Item> items;
    public HTMLInterfacesAPI(Context context) {
        super(context, null);
    }

    public static class Item {
        public String valor;
        public String key;

        public Item(String val, String id) {
            valor = val;
            key = id;
        }

        @Override
        public String toString() {
            return "array: valor = " + valor + "; Id = " + key;
        }
    }

    public HTMLInterfacesAPI(Context context, AttributeSet attrs) {
        super(context, attrs, null);
    }

    @Override
    public void build() {
        setOrientation(LinearLayout.VERTICAL);
    }


    /**
     * onLayout and onMeasure only delegate to LinearLayout.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setText(String html) {
        items = new ArrayList<>();
        this.setElement(Jsoup.parse(html).body());
        ViewBuilder.buildViews(this, this.getElement().children());
        this.invalidate();
    }

}
