/*
 * BotonRe fills one full-width grid cell from the aaa_html layout. It reads data.json as a style
 * object, picks a button drawable from a named "background-color", and applies text color, font
 * size and padding. Then it renders data.text as HTML into titulo. bindView must run before
 * unbindView, because titulo is set only between the ButterKnife bind and unbind. The item view
 * must carry StaggeredGridLayoutManager params, since they are cast to make the cell span every
 * column.
 */
package admin.mod.mix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import org.json.JSONException;
import org.json.JSONObject;

import elnevo.vistas.ViewArgs;
import elnevo.vistas.ViewLifecycle;

public class BotonRe implements ViewLifecycle {
    @BindView
    Textos titulo;

    Context context;



    private JSONObject styles;


    /**
     * Supplies both the style JSON (json) and the HTML body (text) that bindView reads.
     */
    private ViewArgs data;

    public BotonRe(ViewArgs data) {
        this.data = data;
    }
    private Unbinder unbinder;

    @Override
    public void bindView(View viewForBinding) {
        unbinder = ButterKnife.bind(this, viewForBinding); //Crear un campo por cada details del xml con @Bind para hacer el bind
        final ViewGroup.LayoutParams lp = viewForBinding.getLayoutParams();
        this.context = viewForBinding.getContext();

        // Throws ClassCastException if the item view is not laid out by a
        // StaggeredGridLayoutManager.
        StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;

        sglp.setFullSpan(true);//Para ocupar todas las columnas de la grilla

        Log.e("//////LISTAAAA", "Text : "+data.json );

        try {
            // If data.json is not valid JSON, the catch below skips every style, including the
            // centering and bold, but the text is still set after the try block.
            styles = new JSONObject(data.json);

            if(styles.has("background-color")){

                String backgroundColor = styles.getString("background-color");

                // Only the names rojo, verde, naranja and oscuro have their own drawable; any
                // other value, such as "azul", gets boton_subir, while a missing key gets
                // boton_oscuros.
                if(backgroundColor.equals("rojo")){
                    titulo.setBackgroundResource(R.drawable.boton_eliminar);
                }else if(backgroundColor.equals("verde")){
                    titulo.setBackgroundResource(R.drawable.boton_instalar);
                }else if(backgroundColor.equals("naranja")){
                    titulo.setBackgroundResource(R.drawable.boton_amarillo_bordes);
                }else if(backgroundColor.equals("oscuro")){
                    titulo.setBackgroundResource(R.drawable.boton_oscuros);
                }else{
                    titulo.setBackgroundResource(R.drawable.boton_subir);
                }

            }else{
                 titulo.setBackgroundResource(R.drawable.boton_oscuros);
            }




            titulo.setGravity(Gravity.CENTER);
            titulo.setTypeface(titulo.getTypeface(), Typeface.BOLD);

            if(styles.has("color")){
                try{
                    // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB"; a value it
                    // rejects, such as "blanco", falls back to white.
                    titulo.setTextColor(Color.parseColor( styles.getString("color")));
                }catch (IllegalArgumentException e){
                    titulo.setTextColor(Color.parseColor("#ffffff"));
                }
            }

            if(styles.has("font-size")){
                String fontSize =  styles.getString("font-size");
                if(fontSize !=null) {
                    // Strips units and other characters, so "18px" becomes 18; a value with no
                    // digits, such as "large", leaves "" and keeps the layout's size.
                    String size = fontSize.replaceAll("[^\\d.]", "");
                    if(!size.isEmpty()) {
                        // setTextSize(float) reads the number as sp, so "18px" is shown at 18sp.
                        titulo.setTextSize(Float.parseFloat(size));
                    }
                }
            }

            if(styles.has("padding-top")){
                String padding =  styles.getString("padding-top");
                if(padding !=null) {
                    String pad = padding.replaceAll("[^\\d.]", "");
                    // The same number, rounded, is applied to all four sides, so "12px" gives 12 on
                    // every side and "1.5px" gives 2; a value with no digits leaves the padding.
                    if(!pad.isEmpty()) {
                        int p = Math.round(Float.parseFloat(pad));
                        titulo.setPadding(p,p,p,p);
                    }
                }
            }



        }catch (JSONException e){
            e.printStackTrace();
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android N on, the flagged overload is used; FROM_HTML_MODE_LEGACY renders the
            // same way as the older single-argument call in the else branch.
            titulo.setText(Html.fromHtml(data.text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            titulo.setText(Html.fromHtml(data.text));
        }

    }

    @Override
    public void unbindView() {
        // Before any bindView this does nothing; a second call after one bind throws, because the
        // binding clears its target on the first unbind.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        // This layout must contain a Textos with id html, or the binding fails in bindView.
        return R.layout.aaa_html;
    }
}
