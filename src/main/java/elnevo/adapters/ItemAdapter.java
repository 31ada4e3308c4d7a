package elnevo.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * The portada grid's adapter: each row is inflated from its item's layout and bound and released
 * through the item.
 */
public class ItemAdapter<T extends ViewLifecycle> extends RecyclerView.Adapter<ItemAdapter.Holder> {

    private List<T> items = new ArrayList<>();

    /** Appends the items of the list (the rows of one more page). */
    public void addItems(List<T> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public void setItems(List<T> list) {
        items = new ArrayList<>(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayoutId();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.item = items.get(position);
        holder.item.bindView(holder.itemView);
    }

    @Override
    public void onViewRecycled(Holder holder) {
        if (holder.item != null) {
            holder.item.unbindView();
            holder.item = null;
        }
    }

    static class Holder extends RecyclerView.ViewHolder {

        ViewLifecycle item;

        Holder(View itemView) {
            super(itemView);
        }
    }
}
