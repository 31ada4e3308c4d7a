/*
 * Combines a RecyclerView adapter with the ViewLifecycle row contract, both built on the same row
 * layout. getItemCount reports the size of items, which starts empty, and onBindViewHolder leaves
 * each inflated row as the layout defines it. Separately, onViewCreated binds titulo from whatever
 * view it is given.
 */
package admin.mod.panelapi;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.turadioinfo.paneladmin.R;

import java.util.ArrayList;
import java.util.List;

import elnevo.items.ViewLifecycle;

/**
 * Adapter that inflates the shared row layout but binds no data.
 */
public class TWHorizontalAD extends RecyclerView.Adapter<TWHorizontalAD.ItemHolder> implements ViewLifecycle {

    private List<Object> items = new ArrayList<>();
    private Unbinder unbinder;

    @BindView
    TextView titulo;

    public TWHorizontalAD() {


    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever rows shift.
        return position;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false so that the RecyclerView adds the view itself; the parent supplies
        // only the layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragmento_aplicaciones_items,
                parent, false);
        return new ItemHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {

    }

    public static class ItemHolder extends RecyclerView.ViewHolder {

        ItemHolder(View itemView) {
            super(itemView);

        }
    }

    @Override
    public void onViewCreated(View v) {
        // Fills titulo from the view passed here, which is independent of the holder views the
        // adapter creates.
        unbinder = ButterKnife.bind(this, v);

    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragmento_aplicaciones_items;
    }
}
