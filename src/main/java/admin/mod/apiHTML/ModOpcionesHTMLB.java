/*
 * A full-width list module that shows its ViewArgs text in the R.id.opciones TextView, held in a
 * field named titulo. It binds before setting the text, as ModHTMLTitulo does, and unbind does
 * nothing before any bind.
 */
package admin.mod.apiHTML;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.turadioinfo.paneladmin.R;

import elnevo.view.ViewArgs;
import elnevo.view.ViewLifecycle;

public class ModOpcionesHTMLB  implements ViewLifecycle {

    @Override
    public int getLayoutId() {
        return R.layout.aaa_html_opciones_boton;
    }

    @Override
    public void bindView(View view) {
        unbinder = ButterKnife.bind(this, view);
        ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(true);
        titulo.setText(data.text);
    }

    @Override
    public void unbind() {
        if (unbinder != null) unbinder.unbind();
    }

    /**
     * Not private, because ModOpcionesHTMLB_ViewBinding assigns it directly.
     */
    @BindView(R.id.opciones)
    TextView titulo;

    private Unbinder unbinder;

    private ViewArgs data;

    public ModOpcionesHTMLB(ViewArgs data) {
        this.data = data;
    }
}
