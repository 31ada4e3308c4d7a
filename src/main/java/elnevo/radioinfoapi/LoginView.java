/*
 * Shows a login form inflated from a layout, on a dark background that fills the parent. setText
 * can append a text row followed by a thin divider.
 */
package elnevo.radioinfoapi;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import org.json.JSONArray;
import org.jsoup.nodes.Element;

public class LoginView extends BaseElementView {
    android.support.design.widget.TextInputLayout textInputLayout;
    Textos text;
    /**
     * Initialized only after build has run, because the base constructor calls build first.
     */
    JSONArray jsonitem = new JSONArray();

    public LoginView(Context context, Element element) {
        super(context, element);
    }

    @Override
    public void build() {
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOrientation(LinearLayout.VERTICAL);

        setBackgroundColor(Color.parseColor("#273240"));
        // These margins are raw pixels, not dp.
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.topMargin = 1;
        lp.bottomMargin = 1;
        lp.leftMargin = 10;
        lp.rightMargin = 10;
        textInputLayout = new android.support.design.widget.TextInputLayout(getContext());

        final View view = ((LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.a_interface_login, null);
        addView(view, lp);
    }

    /**
     * Relies on the text field already holding a Textos with no parent, since build does not
     * assign it. addView throws IllegalStateException for a child that already has a parent, so
     * each Textos can be added by only one call.
     */
    public void setText(String text1) {
        text.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutParams textParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = 8;
        textParams.bottomMargin = 8;
        textParams.leftMargin = 10;
        textParams.rightMargin = 10;
        text.setText(text1);
        addView(text, textParams);

        // Dividing Line
        final TextView v = new TextView(getContext());
        v.setBackgroundColor(Color.parseColor("#F0F0F0"));
        // The divider is a full-width TextView 3 pixels high with a light gray background.
        v.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 3));
        addView(v);
    }

}
