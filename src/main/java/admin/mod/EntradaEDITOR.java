/*
 * Places a rich text editor, preloaded with the HTML in item.value, inside the customOptionLL
 * container of a full-width form row. The editor is built in code rather than declared in the
 * layout and is kept in a static field that each onViewCreated replaces.
 */
package admin.mod;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.turadioinfo.paneladmin.R;

import elnevo.editor2.RichEditor;
import elnevo.views.ViewArgs;
import elnevo.views.ViewLifecycle;

public class EntradaEDITOR implements ViewLifecycle{
    private Unbinder unbinder;

    private ViewArgs item;

    public EntradaEDITOR(ViewArgs item) {
        this.item = item;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragmento_formulario;
    }

    /**
     * Static, so it always points at the editor created most recently by any instance, and
     * onDestroyView does not clear it.
     */
    public static RichEditor editorView;
    @BindView(R.id.customOptionLL)
    LinearLayout ADD;

    @Override
    public void onViewCreated(final View itemView) {
        unbinder = ButterKnife.bind(this, itemView);
        final StaggeredGridLayoutManager.LayoutParams layoutparams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        layoutparams.setFullSpan(true);

            editorView = new RichEditor(itemView.getContext());
            editorView.setHtml(item.value);

            // A new editor is added to ADD on every onViewCreated call.
            ADD.addView(editorView);

    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
