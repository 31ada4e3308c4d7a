/*
 * Wires ModCompInstalados's five view fields to their ids in the row layout and clears them again.
 * The constructor looks up each id and checks its type, so a missing or mistyped view fails at
 * bind time and the failure names the field. unbind detaches the target first, so a repeat call
 * throws, and then sets every field to null.
 */
package admin.mod;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

public class ModCompInstalados_ViewBinding implements Unbinder {
    private ModCompInstalados target;

    public ModCompInstalados_ViewBinding(ModCompInstalados target, View source) {
        this.target = target;

        target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", TextView.class);
        target.icono = Utils.findRequiredViewAsType(source, R.id.icono, "field 'icono'", Textos.class);
        // The registros_datos container is stored as bg, which onViewCreated tints from
        // item.color.
        target.bg = Utils.findRequiredViewAsType(source, R.id.registros_datos, "field 'bg'", RelativeLayout.class);
        target.opciones = Utils.findRequiredViewAsType(source, R.id.opciones, "field 'opciones'", Textos.class);
        target.des = Utils.findRequiredViewAsType(source, R.id.des, "field 'des'", Textos.class);
    }

    @Override
    public void unbind() {
        ModCompInstalados target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titulo = null;
        target.icono = null;
        target.bg = null;
        target.opciones = null;
        target.des = null;
    }
}
