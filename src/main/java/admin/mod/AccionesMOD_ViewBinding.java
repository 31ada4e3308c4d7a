/*
 * Connects AccionesMOD's NUEVO field to the R.id.nuevo view in the row and clears it on unbind. A
 * second unbind finds target already null and throws.
 */
package admin.mod;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.turadioinfo.paneladmin.R;

public class AccionesMOD_ViewBinding implements Unbinder {
    private AccionesMOD target;

    public AccionesMOD_ViewBinding(AccionesMOD target, View source) {
        this.target = target;

        // Fails immediately if the row has no view with this id or if that view is not a Textos.
        target.NUEVO = Utils.findRequiredViewAsType(source, R.id.nuevo, "field 'NUEVO'", complementos.fuentes.iconos.Textos.class);
    }

    @Override
    public void unbind() {
        AccionesMOD target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.NUEVO = null;
    }
}
