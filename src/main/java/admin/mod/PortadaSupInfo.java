/*
 * Full-width row that fills three bound views from its ViewArgs. model.text, parsed as HTML, goes
 * to the status label, model.data to the total view and model.id to the server view. The status
 * label also gets a background colour picked from model.text, and unbindView releases the
 * ButterKnife binding.
 */
package admin.mod;

import android.graphics.Color;
import android.os.Build;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import elnevo.view.ViewArgs;
import elnevo.view.ViewLifecycle;

public class PortadaSupInfo implements ViewLifecycle {
    private ViewArgs model;

    public PortadaSupInfo(ViewArgs model) {
        this.model = model;
    }
    private Unbinder unbinder;
    @BindView(R.id.estado)
    Textos Estados;
    @BindView(R.id.server)
    Textos server;
    @BindView(R.id.total)
    TextView vence;

    @Override
    public void bindView(View view) {

        unbinder = ButterKnife.bind(this, view);
        StaggeredGridLayoutManager.LayoutParams layoutParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        layoutParams.setFullSpan(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Estados.setText(Html.fromHtml(model.text, Html.FROM_HTML_MODE_LEGACY));
        } else {
            Estados.setText(Html.fromHtml(model.text));
        }
        // The match is against the raw model.text, not the rendered text, and is exact and
        // case-sensitive. Only PRUEBA, ACTIVO and SUSPENDIDO each set their own colour; any other
        // value, including one wrapped in HTML tags, keeps the layout's background.
        if (model.text.equals("PRUEBA")) {
            Estados.setBackgroundColor(Color.parseColor("#FF9900"));
        }else if (model.text.equals("ACTIVO")) {
            Estados.setBackgroundColor(Color.parseColor("#88C64A"));
        }else if (model.text.equals("SUSPENDIDO")) {
            Estados.setBackgroundColor(Color.parseColor("#CE0000"));
        }

        vence.setText(model.data);
        server.setText(model.id);

    }

    @Override
    public void unbindView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.aaaa_ui_portada_sup;
    }
}
