/*
 * ButterKnife binding that finds R.id.opciones in the source view and assigns it to the module's
 * titulo field. It fails if that view is missing or is not a TextView.
 */
package admin.mod.apiHTML;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.turadioinfo.paneladmin.R;

public class ModOpcionesHTMLB_ViewBinding implements Unbinder {
  private ModOpcionesHTMLB target;

  public ModOpcionesHTMLB_ViewBinding(ModOpcionesHTMLB target, View source) {
    this.target = target;

    target.titulo = Utils.findRequiredViewAsType(source, R.id.opciones, "field 'titulo'", TextView.class);
  }

  @Override
  public void unbind() {
    ModOpcionesHTMLB target = this.target;
    // Unbinding twice throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titulo = null;
  }
}
