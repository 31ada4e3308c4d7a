/*
 * Wires a BotonRe to its view: the constructor finds the required Textos with id html and stores
 * it in titulo, failing if it is absent or of another type. unbind clears it once and throws on a
 * second call.
 */
package admin.mod.mix;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

public class BotonRe_ViewBinding implements Unbinder {
    private BotonRe target;

    public BotonRe_ViewBinding(BotonRe target, View source) {
        this.target = target;

        target.titulo = Utils.findRequiredViewAsType(source, R.id.html, "field 'titulo'", Textos.class);
    }

    @Override
    public void unbind() {
        BotonRe target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titulo = null;
    }
}
