/*
 * Builds a category row from a parsed element: an inflated layout whose title shows the element's
 * text, and an options control that opens a FormEditorView for the element's children. setText is
 * a separate helper that appends an HTML-rendered paragraph below.
 */
package elnevo.radioinfoapi;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import elnevo.editor.FormEditorView;
import elnevo.radioinfoapi.element.ViewBuilder;
import org.jsoup.nodes.Element;

public class CategoryItemView extends BaseElementView{
    private static final String TAG = "j";
    public CategoryItemView(Context context, Element element) {
        super(context, element);
    }

    @Override
    public void build() {
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setOrientation(LinearLayout.VERTICAL);
        LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v = vi.inflate(R.layout.fragmento_categorias_items, null);
        final TextView titulo=(TextView)v.findViewById(R.id.titulo);
        final RelativeLayout padre=(RelativeLayout)v.findViewById(R.id.registros_lista);
        Textos opciones=(Textos)v.findViewById(R.id.opciones);

        if (getElement() != null) {
            // This colour lasts only when the element also has an opciones attribute; otherwise
            // the else branch repaints the background, so color="#FF0000" without opciones shows
            // #F0F0F0.
            if (getElement().hasAttr("color")) {
            padre.setBackgroundColor(Color.parseColor(getElement().attr("color")));
            }
            if(getElement().hasAttr("opciones")){
                opciones.setVisibility(VISIBLE);
            }
            else {
                padre.setBackgroundColor(Color.parseColor("#F0F0F0"));
                titulo.setTextColor(Color.parseColor("#333333"));
            }
            // The listener is attached even when opciones stays hidden; a click passes the
            // children's markup as one string and the modulo attribute, with a callback that
            // overrides nothing.
            opciones.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    final FormEditorView getView = new FormEditorView(getContext());
                    getView.showEditor(String.valueOf(getElement().children()), getElement().attr("modulo"), new FormEditorView.EditorCallback() {
                    });

                }
            });
            // text() joins the text of the element and all its descendants, so words from nested
            // children appear in the title too.
            titulo.setText(getElement().text());
        }
        addView(v);
    }

    /**
     * Appends a TextView after any existing children: Html.fromHtml renders the markup, with 16dp
     * side padding and 18sp black text.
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
