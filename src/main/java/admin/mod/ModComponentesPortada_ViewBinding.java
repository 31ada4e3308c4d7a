/*
 * Binds ModComponentesPortada's titulo, icono, bg and click to the ids of the same names and
 * clears them on unbind. The constructor checks each view's type against its field and throws on
 * the first missing or mismatched view. unbind clears target before the fields, so a second call
 * throws IllegalStateException.
 */
package admin.mod;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

public class ModComponentesPortada_ViewBinding implements Unbinder {
    private ModComponentesPortada target;

    public ModComponentesPortada_ViewBinding(ModComponentesPortada target, View source) {
        this.target = target;

        target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", TextView.class);
        // icono must be an ImageView, because Glide loads the drawable into it.
        target.icono = Utils.findRequiredViewAsType(source, R.id.icono, "field 'icono'", ImageView.class);
        target.bg = Utils.findRequiredViewAsType(source, R.id.bg, "field 'bg'", RelativeLayout.class);
        target.click = Utils.findRequiredViewAsType(source, R.id.click, "field 'click'", Textos.class);
    }

    @Override
    public void unbind() {
        ModComponentesPortada target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titulo = null;
        target.icono = null;
        target.bg = null;
        target.click = null;
    }
}
