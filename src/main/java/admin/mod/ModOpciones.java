/*
 * Full-width list row that shows model.text, parsed as HTML, in the textView3 view of the
 * alert_msj layout. It uses the flagged Html.fromHtml form from API 24 on. bindView binds with
 * ButterKnife before it sets the text, and unbindView releases the binding if one was made.
 */
package admin.mod;

import android.os.Build;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.turadioinfo.paneladmin.R;

import elnevo.view.ViewArgs;
import elnevo.view.ViewLifecycle;

public class ModOpciones implements ViewLifecycle {
    private ViewArgs model;

    public ModOpciones(ViewArgs model) {
        this.model = model;
    }
    private Unbinder unbinder;
    @BindView(R.id.textView3)
    TextView titulo;

    @Override
    public void bindView(View view)
    {
        unbinder = ButterKnife.bind(this,view);
        // The cast needs a StaggeredGridLayoutManager parent, or it throws ClassCastException.
        StaggeredGridLayoutManager.LayoutParams layoutParams=(StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        layoutParams.setFullSpan(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            titulo.setText(Html.fromHtml(model.text,Html.FROM_HTML_MODE_LEGACY));
        }else {
            titulo.setText(Html.fromHtml(model.text));
        }


    }

    @Override
    public void unbindView() {
        if(unbinder !=null){
            unbinder.unbind();
        }
    }

    @Override
    public int getLayoutResId()
    {
        return R.layout.alert_msj;
    }
}
