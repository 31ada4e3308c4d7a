/*
 * Drives drag-to-reorder for a RecyclerView through ItemTouchHelper, forwarding each move and the
 * start and end of each drag to a ReorderListener. Only up and down drags are allowed, swiping is
 * off and long press does not start a drag, so drags begin only when code calls startDrag on the
 * helper.
 */
package admin.autodj.reorder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ReorderCallback extends ItemTouchHelper.Callback {

    public interface ReorderListener {
        void onItemMove(int pos1, int pos2);

        void onItemSelected(ReorderAdapter.ItemViewHolder holder);

        void onItemClear(ReorderAdapter.ItemViewHolder holder);
    }

    private final ReorderListener listener;

    public ReorderCallback(ReorderListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Up and down are allowed for dragging; the 0 turns off every swipe direction.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        listener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Always returns true, so each reported move is taken as done and the helper keeps
        // dragging from the new position.
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // Any non-idle state means a row was picked up; the instanceof check skips holders of
        // other types.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ReorderAdapter.ItemViewHolder) {
                ReorderAdapter.ItemViewHolder holder = (ReorderAdapter.ItemViewHolder) viewHolder;
                listener.onItemSelected(holder);
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Runs the default reset first, then lets the listener restore the row's look.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof ReorderAdapter.ItemViewHolder) {
            ReorderAdapter.ItemViewHolder holder = (ReorderAdapter.ItemViewHolder) viewHolder;
            listener.onItemClear(holder);
        }
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // not used
    }
}
