/*
 * Binds the PortadaSupInfo fields to the estado and server views as Textos and to the total view
 * as TextView, throwing if any is missing or of another type. unbind nulls all three, and a second
 * unbind throws IllegalStateException.
 */
package admin.mod;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

public class PortadaSupInfo_ViewBinding implements Unbinder {
  private PortadaSupInfo target;

  public PortadaSupInfo_ViewBinding(PortadaSupInfo target, View source) {
    this.target = target;

    target.Estados = Utils.findRequiredViewAsType(source, R.id.estado, "field 'Estados'", Textos.class);
    target.server = Utils.findRequiredViewAsType(source, R.id.server, "field 'server'", Textos.class);
    target.vence = Utils.findRequiredViewAsType(source, R.id.total, "field 'vence'", TextView.class);
  }

  @Override
  public void unbind() {
    PortadaSupInfo target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Estados = null;
    target.server = null;
    target.vence = null;
  }
}
