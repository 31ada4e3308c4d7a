/*
 * Wires an ItemsAccionesB to its view: the constructor finds the required Textos with id nuevo and
 * stores it in opciones, failing if it is absent or of another type. unbind clears that field once
 * and throws IllegalStateException on any later call.
 */
package admin.mod.panelapi;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

public class ItemsAccionesB_ViewBinding implements Unbinder {
    private ItemsAccionesB target;

    public ItemsAccionesB_ViewBinding(ItemsAccionesB target, View source) {
        this.target = target;

        target.opciones = Utils.findRequiredViewAsType(source, R.id.nuevo, "field 'opciones'", Textos.class);
    }

    @Override
    public void unbind() {
        ItemsAccionesB target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.opciones = null;
    }
}
