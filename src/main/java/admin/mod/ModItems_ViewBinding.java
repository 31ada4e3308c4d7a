/*
 * Sets and clears the three ModItems views for ButterKnife. The constructor finds each view by id
 * in the source view and fails if one is missing or has a different type. unbind nulls the fields.
 */
package admin.mod;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

public class ModItems_ViewBinding implements Unbinder {
  private ModItems target;

  public ModItems_ViewBinding(ModItems target, View source) {
    this.target = target;

    target.titulo = Utils.findRequiredViewAsType(source, R.id.titulo, "field 'titulo'", TextView.class);
    target.Estado = Utils.findRequiredViewAsType(source, R.id.estado, "field 'Estado'", TextView.class);
    target.opciones = Utils.findRequiredViewAsType(source, R.id.opciones, "field 'opciones'", elnevo.boton.Boton.class);
  }

  @Override
  public void unbind() {
    ModItems target = this.target;
    // Clearing target first makes a second unbind throw rather than act twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titulo = null;
    target.Estado = null;
    target.opciones = null;
  }
}
