/*
 * Binds EntradaEDITOR's ADD field to the customOptionLL LinearLayout and sets it back to null on
 * unbind. A second unbind throws IllegalStateException because target is already cleared.
 */
package admin.mod;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.turadioinfo.paneladmin.R;

public class EntradaEDITOR_ViewBinding implements Unbinder {
    private EntradaEDITOR target;

    public EntradaEDITOR_ViewBinding(EntradaEDITOR target, View source) {
        this.target = target;

        // The view must exist and be a LinearLayout, or binding fails at once.
        target.ADD = Utils.findRequiredViewAsType(source, R.id.customOptionLL, "field 'ADD'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        EntradaEDITOR target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ADD = null;
    }
}
