/*
 * ButterKnife binding that finds R.id.customOptionLL in the source view and assigns it to
 * ModHTML's INTERFACE_LISTADO field. It fails if that view is missing or is not a LinearLayout.
 */
package admin.mod.apiHTML;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.turadioinfo.paneladmin.R;

public class ModHTML_ViewBinding implements Unbinder {
  private ModHTML target;

  public ModHTML_ViewBinding(ModHTML target, View source) {
    this.target = target;

    target.INTERFACE_LISTADO = Utils.findRequiredViewAsType(source, R.id.customOptionLL, "field 'INTERFACE_LISTADO'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ModHTML target = this.target;
    // Unbinding twice throws, since target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.INTERFACE_LISTADO = null;
  }
}
