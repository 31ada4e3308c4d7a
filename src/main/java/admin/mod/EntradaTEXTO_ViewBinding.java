/*
 * Binds EntradaTEXTO's titulo to the EditText with id valor and clears it on unbind. The field
 * name in the message string is what a failed lookup reports.
 */
package admin.mod;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.turadioinfo.paneladmin.R;

public class EntradaTEXTO_ViewBinding implements Unbinder {
    private EntradaTEXTO target;

    public EntradaTEXTO_ViewBinding(EntradaTEXTO target, View source) {
        this.target = target;

        target.titulo = Utils.findRequiredViewAsType(source, R.id.valor, "field 'titulo'", EditText.class);
    }

    @Override
    public void unbind() {
        EntradaTEXTO target = this.target;
        // A second unbind finds target null and throws, so each binding can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titulo = null;
    }
}
