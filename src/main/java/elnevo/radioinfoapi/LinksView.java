/*
 * Turns each child of the element into a button that opens a PortadaFragment through
 * ActivityBridge, passing the child's link attribute. A child whose a elements carry no link
 * attribute gets no button, and setText is an extra helper for an HTML paragraph.
 */
package elnevo.radioinfoapi;

import admin.TuRadioInfo;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.ActivityBridge;
import portada.PortadaFragment;

import elnevo.boton.Boton;
import elnevo.radioinfoapi.element.ViewBuilder;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class LinksView extends BaseElementView{
    /**
     * Refers only to the button made last; each loop pass replaces it.
     */
    Boton linkButton;
    private static final String TAG = "l";
    public LinksView(Context context, Element element) {
        super(context, element);
    }

    @Override
    public void build() {
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.HORIZONTAL);
        final LinearLayout.LayoutParams linkParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        linkParams.topMargin = 15;
        linkParams.bottomMargin = 15;
        linkParams.leftMargin = 5;
        linkParams.rightMargin = 5;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Replaces the params set at the start of build, so this view wraps its content and is
        // centred in its parent.
        setLayoutParams(layoutParams);
        if (getElement() != null && getElement().children().size() > 0) {
            for(final Element anchors : getElement().children()) {

                // select includes the child itself when it is an a element, as well as any nested
                // a.
                final Elements anchor = anchors.select("a");
                // hasAttr is true if any matched a has link; the button text joins the text of all
                // of them, and attr("link") reads the first one that has it.
                if (anchor.size() > 0 && anchor.hasAttr("link")) {
                    linkButton = new Boton(getContext());
                    linkButton.setText(anchor.text());
                    linkButton.setPadding(ViewBuilder.dpToPx(getContext(), 10), 3, ViewBuilder.dpToPx(getContext(), 10), 3);
                    linkButton.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PortadaFragment modal = new PortadaFragment();
                            // The context must be a TuRadioInfo activity, otherwise this cast
                            // throws ClassCastException when the button is tapped.
                            new ActivityBridge((TuRadioInfo) getContext()).showMessage(modal,anchor.attr("link"),true);
                        }
                    });
                    // Every button shares linkParams: full width, with 15px top and bottom and 5px
                    // side margins in pixels, not dp.
                    addView(linkButton, linkParams);
                }

            }
        }
    }

    /**
     * Appends an HTML-rendered TextView after the buttons, with 16dp side padding and 18sp black
     * text.
     */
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
