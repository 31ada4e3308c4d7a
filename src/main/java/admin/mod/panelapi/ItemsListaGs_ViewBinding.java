/*
 * Binds ItemsListaGs's title, status and options fields by resource id and nulls them on unbind.
 * It uses the same titulo, estado and opciones ids as ItemsListaG_ViewBinding, so both rows can
 * share one layout.
 */
package admin.mod.panelapi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

public class ItemsListaGs_ViewBinding implements Unbinder {
    private ItemsListaGs target;

    public ItemsListaGs_ViewBinding(ItemsListaGs target, View source) {
        this.target = target;

        target.titulo = Utils.findRequiredViewAsType(source,
                R.id.titulo, "field 'titulo'", TextView.class);

        target.Estado = Utils.findRequiredViewAsType(source,
                R.id.estado, "field 'Estado'", TextView.class);



        target.opciones = Utils.findRequiredViewAsType(source,
                R.id.opciones, "field 'opciones'", elnevo.boton.Boton.class);
    }

    @Override
    public void unbind() {
        ItemsListaGs target = this.target;
        // A second unbind throws because target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titulo = null;
        target.Estado = null;
        target.opciones = null;

    }
}
