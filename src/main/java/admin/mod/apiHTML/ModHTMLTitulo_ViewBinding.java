/*
 * ButterKnife binding that finds R.id.titulo in the source view and assigns it to the module's
 * titulo field. It fails if that view is missing or is not a TextView.
 */
package admin.mod.apiHTML;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.turadioinfo.paneladmin.R;

public class ModHTMLTitulo_ViewBinding implements Unbinder {
  private ModHTMLTitulo target;

  public ModHTMLTitulo_ViewBinding(ModHTMLTitulo target, View source) {
    this.target = target;

    target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", TextView.class);
  }

  @Override
  public void unbind() {
    ModHTMLTitulo target = this.target;
    // A second unbind throws, because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titulo = null;
  }
}
