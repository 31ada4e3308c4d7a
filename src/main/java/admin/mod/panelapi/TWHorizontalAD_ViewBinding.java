/*
 * Binds TWHorizontalAD's single titulo field by id and nulls it on unbind; a second unbind throws
 * because target is already cleared.
 */
package admin.mod.panelapi;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.turadioinfo.paneladmin.R;

public class TWHorizontalAD_ViewBinding implements Unbinder {
    private TWHorizontalAD target;

    public TWHorizontalAD_ViewBinding(TWHorizontalAD target, View source) {
        this.target = target;

        // Throws if the view lacks R.id.titulo or that view is not a TextView.
        target.titulo = Utils.findRequiredViewAsType(source,
                R.id.titulo, "field 'titulo'", TextView.class);

    }

    @Override
    public void unbind() {
        TWHorizontalAD target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titulo = null;
    }
}
