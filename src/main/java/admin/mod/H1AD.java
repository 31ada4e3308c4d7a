/*
 * Renders item.value as HTML-styled text in the textView3 TextView of the alert_msj layout,
 * stretched across the full width of a staggered grid. Binding happens in onViewCreated and is
 * released in onDestroyView. The SDK check only chooses which Html.fromHtml overload is called.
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

import elnevo.views.ViewArgs;
import elnevo.views.ViewLifecycle;

public class H1AD implements ViewLifecycle{
    private Unbinder unbinder;

    private ViewArgs item;

    public H1AD(ViewArgs item) {
        this.item = item;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.alert_msj;
    }

    @BindView(R.id.textView3)
    TextView titulo;

    @Override
    public void onViewCreated(final View itemView) {
        unbinder = ButterKnife.bind(this, itemView);
        // As in the other rows, the parent must be managed by a StaggeredGridLayoutManager or the
        // cast fails.
        final StaggeredGridLayoutManager.LayoutParams layoutparams = (StaggeredGridLayoutManager.LayoutParams) itemView.getLayoutParams();
        layoutparams.setFullSpan(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            titulo.setText(Html.fromHtml(item.value, Html.FROM_HTML_MODE_LEGACY));
        } else {
            // Below N only the single-argument fromHtml exists.
            titulo.setText(Html.fromHtml(item.value));
        }

    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
