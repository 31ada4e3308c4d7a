/*
 * RecyclerView adapter for the reorder screen. It binds each ApiItem into a row with a drag handle
 * and, as DragCallback's listener, applies each move both to its list and to the static
 * OrderFragment.selectedIds, highlighting the dragged row meanwhile. Both lists are moved by the
 * same indexes, so they must hold the same items in the same order. The adapter keeps the caller's
 * list itself and reorders it in place.
 */
package admin.mod.ordenar;

import admin.data.api.model.ApiItem;
import admin.ordering.OrderFragment;
import admin.reorder.DragStarter;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.turadioinfo.paneladmin.R;

import complementos.fuentes.iconos.Textos;

import java.util.List;

public class OrdenarAdapter extends RecyclerView.Adapter implements DragCallback.Listener {

    private final DragStarter dragStarter;
    private List<ApiItem> items;

    public OrdenarAdapter(List<ApiItem> items,DragStarter dragStarter) {
        this.dragStarter =dragStarter;
        this.items=items;
    }
    @Override
    public int getItemCount() {
        return items.size();
    }

    public ItemViewHolder createItemHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v =
                LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fragmento_ordenar_items_mod, parent, false);
        return new ItemViewHolder(v);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Remove-then-insert shifts the items in between: moving 0 to 2 in [A,B,C] removes A,
        // giving [B,C], then inserts it at 2, giving [B,C,A].
        items.add(toPosition, items.remove(fromPosition));
        // Keep the shared id order in step with the list
        OrderFragment.selectedIds.add(toPosition, OrderFragment.selectedIds.remove(fromPosition));
        Log.e("ttdds","hh:"+ OrderFragment.selectedIds);
        // Notified after both lists change. Rows keep the numbers they showed until they are
        // rebound, for example by refresh.
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemSelected(ItemViewHolder holder) {
        // Tints the row while it is dragged; onItemClear sets it back to white.
        holder.root.setBackgroundColor(Color.parseColor("#B7D0B3"));
    }

    public void bindItem(final ItemViewHolder holder, int position) {
        ApiItem item = items.get(position);
        holder.nameText.setText(item.getName());
        holder.estadoText.setText(item.getStatus());
        // The number shown is the zero-based position at bind time.
        holder.numberText.setText(""+position);

        // Both branches set visibility, because a recycled row may carry the previous item's
        // state.
        if(item.getStatus().equals("null")){
            holder.estadoText.setVisibility(View.GONE);
        }else{
            holder.estadoText.setVisibility(View.VISIBLE);
        }

        // Any status other than anuncio, including the hidden "null" one, gets the celeste
        // background.
        if(item.getStatus().equals("anuncio")){
            holder.estadoText.setBackgroundResource(R.drawable.estados_naranja);
        }else{
            holder.estadoText.setBackgroundResource(R.drawable.estados_celeste);
        }

        // A "null" name marks an empty slot that cannot be dragged; a row reused for a real item
        // gets its handle, number and size back.
        if(item.getName().equals("null")){
            holder.nameText.setText("Sin Registros en esta Posición");
            holder.nameText.setTextSize(22);
            holder.handle.setVisibility(View.GONE);
            holder.numberText.setVisibility(View.GONE);
        }else{
            holder.nameText.setTextSize(16);
            holder.handle.setVisibility(View.VISIBLE);
            holder.numberText.setVisibility(View.VISIBLE);
        }
        // Each bind sets a new listener that captures this holder. Returning false leaves the
        // touch unconsumed.
        holder.handle.setOnTouchListener(new View.OnTouchListener() {
            @Override public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only the initial press starts the drag; ItemTouchHelper then follows the finger.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN)
                    dragStarter.startDrag(holder);
                return false;
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ItemViewHolder) holder, position); }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }
    /**
     * Rebinds every row, which also renumbers the rows after moves.
     */
    public void refresh() {
        Log.e("numeroooo","hh:"+ OrderFragment.selectedIds);
        notifyDataSetChanged();
    }
    @Override
    public void onItemClear(ItemViewHolder holder) {
        holder.root.setBackgroundColor(Color.WHITE);
    }

    /**
     * Inner holder whose views are cast to Textos, so the layout must use that type for
     * R.id.mover, tvName and num.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {

        View root;
        private Textos nameText,numberText;
        TextView estadoText;
        private Textos handle;

        public ItemViewHolder(final View itemView) {
            super(itemView);
            root = itemView;
            handle = (Textos)itemView.findViewById(R.id.mover);
            nameText = (Textos) itemView.findViewById(R.id.tvName);
            numberText = (Textos) itemView.findViewById(R.id.num);
            estadoText = (TextView) itemView.findViewById(R.id.estado);
        }

    }
}
