package admin.mod.mix;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

/**
 * Binds the titulo field of TextosRe to the view with id html and clears it on unbind.
 */
public class TextosRe_ViewBinding implements Unbinder {
    private TextosRe target;

    public TextosRe_ViewBinding(TextosRe target, View source) {
        this.target = target;

        target.titulo = Utils.findRequiredViewAsType(source, R.id.html, "field 'titulo'", Textos.class);
    }

    @Override
    public void unbind() {
        TextosRe target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titulo = null;
    }
}
