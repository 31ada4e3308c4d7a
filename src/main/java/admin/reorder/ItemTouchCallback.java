/*
 * Adapts ItemTouchHelper to a ReorderAdapter so rows can only be dragged vertically, with no
 * swiping and no long-press start. A drag begins when the adapter's move handle calls startDrag.
 * Each step of the drag reaches onMove, which forwards the two adapter positions to the adapter.
 * onSelectedChanged and clearView tell the adapter when a row is picked up and dropped, so it can
 * recolor it.
 */
package admin.reorder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class ItemTouchCallback extends ItemTouchHelper.Callback {


    /**
     * Implemented by ReorderAdapter, which receives the move steps and the pick-up and drop
     * events.
     */
    public interface ReorderListener {
        void onItemMove(int fromPosition, int toPosition);
        void onItemSelected(ReorderAdapter.ItemHolder itemHolder);
        void onItemClear(ReorderAdapter.ItemHolder itemHolder);
    }

    private final ReorderAdapter adapter;

    public ItemTouchCallback(ReorderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Disabled, so a drag can only start from the explicit startDrag call made by the row's
        // move handle.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Only UP and DOWN drag flags are set, and the swipe flags are zero, so rows move
        // vertically and cannot be swiped.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = 0;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells the helper the move was applied, so it keeps tracking the row at
        // its new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // swiping is disabled
    }



    //These are triggered when drag starts/stops and can be used to update the items appearance
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // The row is highlighted only while a drag or other non-idle action is active. super runs
        // in every case so the helper's own handling is kept.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE
                && viewHolder instanceof ReorderAdapter.ItemHolder) {

            ReorderAdapter.ItemHolder itemHolder = (ReorderAdapter.ItemHolder) viewHolder;
            adapter.onItemSelected(itemHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);

        if (viewHolder instanceof ReorderAdapter.ItemHolder)
        {
            ReorderAdapter.ItemHolder itemHolder = (ReorderAdapter.ItemHolder) viewHolder;
            adapter.onItemClear(itemHolder);
        }
    }
}
