/*
 * Shows a full-width header row whose NUEVO control opens a dropdown popup of action buttons that
 * fits the section named in item.value. onViewCreated binds NUEVO through ButterKnife. Each click
 * then inflates a fresh popup layout, finds its three buttons, and shows or relabels them for the
 * section before it anchors the popup under the tapped view. onDestroyView releases the binding,
 * so NUEVO is only usable between those two calls.
 */
package admin.mod;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.turadioinfo.paneladmin.R;

import elnevo.views.ViewArgs;
import elnevo.views.ViewLifecycle;

public class AccionesMOD implements ViewLifecycle {

    private Unbinder unbinder;
    /**
     * Its value is the section key, compared with fixed strings on each click to decide which
     * popup buttons appear.
     */
    private ViewArgs item;

    public AccionesMOD(ViewArgs item) {
        this.item = item;
    }

    @BindView(R.id.nuevo)
    complementos.fuentes.iconos.Textos NUEVO;

    /**
     * Replaced by a new PopupWindow on every click, so this only refers to the latest popup.
     */
    PopupWindow popupWindow;

    /**
     * These three are reassigned from the newly inflated popup view on each click.
     */
    private Button agregarBoton;
    private Button categoriasBoton;
    private Button ordenarBoton;

    @Override
    public int getLayoutResId() {
        return R.layout.fragmento_aplicaciones_superior;
    }

    @Override
    public void onViewCreated(final View itemView) {

        unbinder = ButterKnife.bind(this, itemView);
        // The cast assumes the row is laid out by a StaggeredGridLayoutManager; any other parent
        // gives a ClassCastException here.
        final StaggeredGridLayoutManager.LayoutParams layoutparams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        // Full span makes this row stretch across every column of the staggered grid.
        layoutparams.setFullSpan(true);
        NUEVO.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LayoutInflater inflater = (LayoutInflater) itemView.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so the root layout params in the XML are ignored;
                // the width and height given to PopupWindow below size it instead.
                View vista = inflater.inflate(R.layout.acciones_buton, null);

                agregarBoton = (Button) vista.findViewById(R.id.agregar);
                categoriasBoton = (Button) vista.findViewById(R.id.categorias);
                ordenarBoton = (Button) vista.findViewById(R.id.ordenar);

                // The false argument creates it unfocusable; setFocusable(true) below turns focus
                // on so the popup takes touches and the back key.
                popupWindow = new PopupWindow(vista, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, false);
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                // A non-null background drawable is what lets outside touches dismiss the popup.
                popupWindow.setBackgroundDrawable(new BitmapDrawable());


                // These are independent ifs, but the keys differ, so at most one matches;
                // "noticias" shows only categoriasBoton, and an unknown key leaves the layout's
                // defaults.
                if ("autodj".equals(item.value)) {
                    agregarBoton.setText("CREAR NUEVA LISTA");
                }

                if ("noticias".equals(item.value)) {
                    categoriasBoton.setVisibility(View.VISIBLE);
                }

                if ("programacion".equals(item.value)) {
                    ordenarBoton.setVisibility(View.VISIBLE);
                }

                if ("anuncios".equals(item.value)) {
                    ordenarBoton.setVisibility(View.VISIBLE);
                }

                if ("menus".equals(item.value)) {
                    ordenarBoton.setVisibility(View.VISIBLE);
                }

                // Anchors the popup just below the clicked view.
                popupWindow.showAsDropDown(v);
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Guards against onDestroyView running before onViewCreated has bound anything.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
