/*
 * Binds ModOpciones.titulo to textView3 and throws if that view is missing or is not a TextView;
 * unbind nulls the field, and a second unbind throws IllegalStateException.
 */
package admin.mod;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.turadioinfo.paneladmin.R;

public class ModOpciones_ViewBinding implements Unbinder {
  private ModOpciones target;

  public ModOpciones_ViewBinding(ModOpciones target, View source) {
    this.target = target;

    target.titulo = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'titulo'", TextView.class);
  }

  @Override
  public void unbind() {
    ModOpciones target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titulo = null;
  }
}
