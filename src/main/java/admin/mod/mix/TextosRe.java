/*
 * TextosRe fills one full-width grid cell from aaa_html, rendering data.text as HTML into titulo.
 * It first applies styles from the data.json object: background and text colors, font size and
 * padding. Unlike the button variant, the background is a parsed color, not a named drawable, and
 * no centering or bold is applied. bindView must precede unbindView, since titulo exists only
 * while bound.
 */
package admin.mod.mix;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.util.Log;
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

public class TextosRe implements ViewLifecycle {
    @BindView
    Textos titulo;

    Context context;



    private JSONObject styles;


    /**
     * Carries the style JSON in json and the HTML body in text.
     */
    private ViewArgs data;

    public TextosRe(ViewArgs data) {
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
             // Invalid JSON skips all styling through the catch below; the text is still set
             // afterwards.
             styles = new JSONObject(data.json);

            if(styles.has("background-color")){
              String backgroundColor = styles.getString("background-color");

                try{
                    // A value such as "#336699" is used as given; one Color.parseColor rejects,
                    // such as "rojo", turns the background black. With no key, the layout's own
                    // background stays.
                    titulo.setBackgroundColor(Color.parseColor(backgroundColor));
                }catch (IllegalArgumentException e){
                    titulo.setBackgroundColor(Color.parseColor("#000000"));
                }
            }


            if(styles.has("color")){
                try{
                    // A color Color.parseColor rejects falls back to white; with no key, the
                    // layout's text color stays.
                    titulo.setTextColor(Color.parseColor( styles.getString("color")));
                }catch (IllegalArgumentException e){
                    titulo.setTextColor(Color.parseColor("#ffffff"));
                }
            }

            if(styles.has("font-size")){
                String fontSize =  styles.getString("font-size");
                if(fontSize !=null) {
                    // "16sp" becomes 16; a value with no digits, such as "large", leaves "" and
                    // keeps the layout's size.
                    String size = fontSize.replaceAll("[^\\d.]", "");
                    if(!size.isEmpty()) {
                        // The number is applied in sp whatever unit the value names.
                        titulo.setTextSize(Float.parseFloat(size));
                    }
                }
            }

            if(styles.has("padding-top")){
                String padding =  styles.getString("padding-top");
                if(padding !=null) {
                    String pad = padding.replaceAll("[^\\d.]", "");
                    // One number, rounded, pads all four sides; a value with no digits leaves the
                    // padding.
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
            // From Android N on, the flagged overload is used; legacy mode matches the older call
            // below.
            titulo.setText(Html.fromHtml(data.text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            titulo.setText(Html.fromHtml(data.text));
        }

    }

    @Override
    public void unbindView() {
        // Does nothing before any bind; a second call after one bind throws, because the binding
        // clears its target.
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.aaa_html;
    }
}
