/*
 * Draws a full-width horizontal divider: a 6-pixel-tall empty TextView with a light grey
 * background, inside a vertical layout that wraps its height.
 */
package elnevo.radioinfoapi.elements;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import elnevo.radioinfoapi.BaseElementView;
import org.jsoup.nodes.Element;

public class SeparatorView extends BaseElementView{
    public SeparatorView(Context context, Element element) {
        super(context, element);
    }

    @Override
    public void build() {
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);

        TextView tv = new TextView(getContext());
        tv.setBackgroundColor(Color.parseColor("#F0F0F0"));

        // The height 6 is in pixels, not dp, so the line's thickness varies with screen density.
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 6));
        addView(tv);
    }
}
