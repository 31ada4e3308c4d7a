/*
 * Full-width row with no data and no bound fields: bindView only keeps an Unbinder and sets the
 * row to span every column of the aaaa_ui_shimmer_lista layout. unbindView releases that Unbinder.
 */
package admin.mod;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.turadioinfo.paneladmin.R;

import elnevo.view.ViewLifecycle;

public class ShimmerListFragment implements ViewLifecycle {
    private Unbinder unbinder;
    @Override
    public void bindView(View view)
    {
        unbinder = ButterKnife.bind(this,view);
        // The cast needs a StaggeredGridLayoutManager parent, or it throws ClassCastException.
        StaggeredGridLayoutManager.LayoutParams layoutParams=(StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        layoutParams.setFullSpan(true);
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
        return R.layout.aaaa_ui_shimmer_lista;
    }
}
