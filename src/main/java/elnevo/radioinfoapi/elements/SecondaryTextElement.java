/*
 * Styles the shared static PortadaFragment.audioButton from the element, giving it the element's
 * text, a fixed blue background, corner radius 2 and the _18font_mdp size, and adds it to this
 * vertical layout.
 */
package elnevo.radioinfoapi.elements;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.turadioinfo.paneladmin.R;

import org.jsoup.nodes.Element;

import portada.PortadaFragment;
import elnevo.radioinfoapi.BaseElementView;

public class SecondaryTextElement extends BaseElementView {
    /**
     * limit and comp are static, so all instances share them and the most recently built element
     * sets both; comp stays "null" until a build reads the "comp" attribute.
     */
    public static int limit =1;
    public static String comp="null";
    public SecondaryTextElement(Context context, Element element) {
        super(context, element);
    }

    @Override
    public void build() {
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        this.setOrientation(LinearLayout.VERTICAL);
        PortadaFragment.audioButton.setText(getElement().text());
        PortadaFragment.audioButton.setBackgroundColor(Color.parseColor("#2196F3"));
        PortadaFragment.audioButton.setCornerRadious(2);
        PortadaFragment.audioButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen._18font_mdp));
        // A "limite" that is missing or not an integer gives a limit of 1.
        try {
            limit = Integer.parseInt(getElement().attr("limite"));
        } catch (NumberFormatException e) {
            limit = 1;
        }
        comp = getElement().attr("comp");
        // The same audioButton is added on each build, so it must not already have a parent.
        this.addView(PortadaFragment.audioButton);
    }


}
