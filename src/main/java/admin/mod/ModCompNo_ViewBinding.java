/*
 * Looks up ModCompNo's three views by id when constructed and clears them on unbind. titulo and
 * instalar are Textos and estado is a plain TextView. unbind sets target to null before it clears
 * the fields, so a repeat call throws IllegalStateException instead of clearing twice.
 */
package admin.mod;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.turadioinfo.paneladmin.R;

/**
 * Binds titulo, estado and instalar for ModCompNo; each must exist in the layout with the stated
 * type.
 */
public class ModCompNo_ViewBinding implements Unbinder {
    private ModCompNo target;

    public ModCompNo_ViewBinding(ModCompNo target, View source) {
        this.target = target;

        target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", complementos.fuentes.iconos.Textos.class);
        target.estado = Utils.findRequiredViewAsType(source, R.id.estado, "field 'estado'", TextView.class);
        target.instalar = Utils.findRequiredViewAsType(source, R.id.instalar, "field 'instalar'", complementos.fuentes.iconos.Textos.class);
    }

    @Override
    public void unbind() {
        ModCompNo target = this.target;
        // After the first unbind target stays null, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titulo = null;
        target.estado = null;
        target.instalar = null;
    }
}
