package admin.mod.panelapi;

import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.turadioinfo.paneladmin.R;

import elnevo.vistas.ViewLifecycle;
import elnevo.radioinfoapi.HTMLInterfacesAPI;

/**
 * Full-width row that shows the item's value in an HTMLInterfacesAPI view.
 */
public class Horis implements ViewLifecycle {
    @BindView
    HTMLInterfacesAPI ADD;
    private final ItemData item;
    private Unbinder unbinder;


    public Horis(ItemData item) {
        this.item = item;

    }

    @Override
    public void bindView(View viewForBinding) {
        unbinder = ButterKnife.bind(this, viewForBinding);

        ViewGroup.LayoutParams lp = viewForBinding.getLayoutParams();
        StaggeredGridLayoutManager.LayoutParams sglp = (StaggeredGridLayoutManager.LayoutParams) lp;
        sglp.setFullSpan(true);


        int cont = ADD.getChildCount();

        // Text is set while the view has no children or holds another item's, so a view rebound
        // to the same item keeps its content and one reused for another item shows the new one.
        if(cont==0 || ADD.getTag() != item){
            Log.e("not null", "not null" + cont);
             ADD.removeAllViews();
             ADD.setText(item.value);
             ADD.setTag(item);

        }
        else{

            Log.e("essss null", "not null");
        }

    }

    @Override
    public void unbindView() {
        if (unbinder != null) unbinder.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.aaa_dim_html;
    }
}
