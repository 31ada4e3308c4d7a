/*
 * Binds H1AD's titulo to the TextView with id textView3 and throws at bind time if that view is
 * missing or has another type. unbind sets the field to null and refuses a second call.
 */
package admin.mod;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.turadioinfo.paneladmin.R;

public class H1AD_ViewBinding implements Unbinder {
    private H1AD target;

    public H1AD_ViewBinding(H1AD target, View source) {
        this.target = target;

        target.titulo = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'titulo'", TextView.class);
    }

    @Override
    public void unbind() {
        H1AD target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titulo = null;
    }
}
