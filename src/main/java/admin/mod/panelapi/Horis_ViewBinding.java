/*
 * Wires a Horis to its view: the constructor finds the required HTMLInterfacesAPI with id total
 * and stores it in ADD, failing if it is absent or of another type. unbind clears it once and
 * throws on a second call.
 */
package admin.mod.panelapi;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.turadioinfo.paneladmin.R;

import elnevo.radioinfoapi.HTMLInterfacesAPI;

public class Horis_ViewBinding implements Unbinder {
    private Horis target;

    public Horis_ViewBinding(Horis target, View source) {
        this.target = target;

        target.ADD = Utils.findRequiredViewAsType(source, R.id.total, "field 'ADD'", HTMLInterfacesAPI.class);
    }

    @Override
    public void unbind() {
        Horis target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ADD = null;
    }
}
