package elnevo.radioinfoapi.elements;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.LinearLayout;

import com.turadioinfo.paneladmin.R;

import org.jsoup.nodes.Element;

import portada.PortadaFragment;
import elnevo.radioinfoapi.BaseElementView;

/**
 * Build writes the shared static PortadaFragment.galleryButton and the static limit and comp fields,
 * so the last built instance sets their values.
 */
public class LimitedTextElement extends BaseElementView {
    public static int limit =1;
    public static String comp="null";
    public LimitedTextElement(Context context, Element element) {
        super(context, element);
    }

    @Override
    public void build() {
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        PortadaFragment.galleryButton.setText(getElement().text());
        PortadaFragment.galleryButton.setBackgroundColor(Color.parseColor("#2196F3"));
        PortadaFragment.galleryButton.setCornerRadious(2);
        PortadaFragment.galleryButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen._18font_mdp));
        // limit comes from "limite"; one that is missing or not an integer gives 1.
        try {
            limit = Integer.parseInt(getElement().attr("limite"));
        } catch (NumberFormatException e) {
            limit = 1;
        }
        comp = getElement().attr("comp");
        this.addView(PortadaFragment.galleryButton);
    }


}
