/*
 * Connects ItemsListaG's seven view fields to views in its row by resource id, and disconnects
 * them again. The constructor looks up each id in source and assigns the cast view; unbind nulls
 * the same fields and drops the target. The Audio field is taken from R.id.vistas, not from an id
 * matching its own name.
 */
package admin.mod.panelapi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.turadioinfo.paneladmin.R;

import elnevo.boton.Boton;

public class ItemsListaG_ViewBinding implements Unbinder {
    private ItemsListaG target;

    public ItemsListaG_ViewBinding(ItemsListaG target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, when the id is missing or the view has
        // another type, so a layout lacking any of these ids cannot be bound.
        target.titulo = Utils.findRequiredViewAsType(source,
                R.id.titulo, "field 'titulo'", TextView.class);

        target.Estado = Utils.findRequiredViewAsType(source,
                R.id.estado, "field 'Estado'", TextView.class);

        target.Video = Utils.findRequiredViewAsType(source,
                R.id.video, "field 'Video'", TextView.class);

        target.Fecha = Utils.findRequiredViewAsType(source,
                R.id.fecha, "field 'Fecha'", TextView.class);

        target.Audio = Utils.findRequiredViewAsType(source,
                R.id.vistas, "field 'Audio'", TextView.class);
        target.Lugar = Utils.findRequiredViewAsType(source,
                R.id.lugar, "field 'Lugar'", TextView.class);

        target.opciones = Utils.findRequiredViewAsType(source,
                R.id.opciones, "field 'opciones'", Boton.class);
    }

    @Override
    public void unbind() {
        ItemsListaG target = this.target;
        // target is cleared on the first call, so a second unbind throws here instead of nulling
        // fields on a released row.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields lets the row's views be garbage-collected even while the ItemsListaG
        // object stays alive.
        target.titulo = null;
        target.Estado = null;
        target.Video = null;
        target.Fecha = null;
        target.Audio = null;
        target.Lugar = null;
        target.opciones = null;

    }
}
