/*
 * ItemTouchHelper callback that allows vertical drags only and forwards each step to a Listener,
 * which OrdenarAdapter implements. Long-press dragging and swiping are off, so a drag starts only
 * when code starts it explicitly, as OrdenarAdapter does through DragStarter when its handle is
 * touched.
 */
package admin.mod.ordenar;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

public class DragCallback extends ItemTouchHelper.Callback {

    public interface Listener {
        void onItemMove(int fromPosition, int toPosition);
        void onItemSelected(OrdenarAdapter.ItemViewHolder holder);
        void onItemClear(OrdenarAdapter.ItemViewHolder holder);
    }

    private final Listener adapter;

    public DragCallback(Listener adapter) {
        this.adapter = adapter;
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
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Zero swipe flags means no swipe direction is allowed.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Returning true tells ItemTouchHelper the move was applied, so it keeps sending moves as
        // the row passes its neighbours.
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // A non-idle state means a holder was just picked up; super still runs for every state.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE && viewHolder instanceof OrdenarAdapter.ItemViewHolder) {
            OrdenarAdapter.ItemViewHolder holder = (OrdenarAdapter.ItemViewHolder) viewHolder;
            adapter.onItemSelected(holder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Called when the drag ends and the row settles, so the listener can undo the highlight.
        super.clearView(recyclerView, viewHolder);
        if (viewHolder instanceof OrdenarAdapter.ItemViewHolder) {
            OrdenarAdapter.ItemViewHolder holder = (OrdenarAdapter.ItemViewHolder) viewHolder;
            adapter.onItemClear(holder);
        }
    }

    /**
     * Left empty because swiping is disabled.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
