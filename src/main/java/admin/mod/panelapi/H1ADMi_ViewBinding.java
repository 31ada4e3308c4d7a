/*
 * Wires an H1ADMi to its view: the constructor finds the required Textos with id html and stores
 * it in textView, failing if it is absent or of another type. unbind clears it once and throws if
 * called again.
 */
package admin.mod.panelapi;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

public class H1ADMi_ViewBinding implements Unbinder {
    private H1ADMi target;

    public H1ADMi_ViewBinding(H1ADMi target, View source) {
        this.target = target;

        target.textView = Utils.findRequiredViewAsType(source, R.id.html, "field 'textView'", Textos.class);
    }

    @Override
    public void unbind() {
        H1ADMi target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView = null;
    }
}
