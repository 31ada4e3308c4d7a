/*
 * A list module that, when its row is bound, fills the R.id.customOptionLL container with one
 * HTMLInterfacesAPI view built from the ViewArgs text. ButterKnife binds its fields through
 * ModHTML_ViewBinding, and unbind does nothing before a bind.
 */
package admin.mod.apiHTML;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.turadioinfo.paneladmin.R;

import elnevo.view.ViewArgs;
import elnevo.view.ViewLifecycle;
import elnevo.radioinfoapi.HTMLInterfacesAPI;

public class ModHTML implements ViewLifecycle {
    private ViewArgs data;

    public ModHTML(ViewArgs data) {
        this.data = data;
    }

    @BindView(R.id.customOptionLL)
    LinearLayout INTERFACE_LISTADO;



    private Unbinder unbinder;

    public Context context;

    public elnevo.radioinfoapi.HTMLInterfacesAPI htmlView;

    @Override
    public int getLayoutId() {
        return R.layout.aaa_interface_html_lista;
    }

    @Override
    public void bindView(View view) {
        // After binding the fields, the cast on the next line assumes the row sits in a
        // StaggeredGridLayoutManager, where it is made to span every column; other layout params
        // would throw ClassCastException.
        unbinder = ButterKnife.bind(this, view);
        ((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).setFullSpan(true);
        context = view.getContext();

        htmlView = new elnevo.radioinfoapi.HTMLInterfacesAPI(view.getContext());
        // Clearing first keeps a rebind from stacking a second view in the container.
        INTERFACE_LISTADO.removeAllViews();
        htmlView.setText(data.text);

        INTERFACE_LISTADO.addView(htmlView);
    }

    @Override
    public void unbind() {
        if (unbinder != null) unbinder.unbind();
    }
}
