package admin.reorder;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Lets rows be dragged vertically to reorder them, with no swiping, and forwards move, select and
 * clear events to the adapter.
 */
public class ItemTouchCallback extends android.support.v7.widget.a.a_2.a_3 {


    /**
     * Implemented by the adapter so that a move changes the list data as well as the rows on
     * screen.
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
    public boolean a() {
        return false;
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    public int a(RecyclerView recyclerView, RecyclerView.x viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = 0;
        return b(dragFlags, swipeFlags);
    }

    @Override
    public boolean a(RecyclerView recyclerView, RecyclerView.x viewHolder, RecyclerView.x target) {
        // Both positions are read from the view holders at the moment of the move, so each step of
        // a long drag moves the item by one slot.
        adapter.onItemMove(viewHolder.e(), target.e());
        // Returning true reports that the move was applied.
        return true;
    }

    @Override
    public void a(RecyclerView.x viewHolder, int direction) {
        // swiping is disabled
    }



    //These are triggered when drag starts/stops and can be used to update the items appearance
    @Override
    public void b(RecyclerView.x viewHolder, int actionState) {
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE
                && viewHolder instanceof ReorderAdapter.ItemHolder) {

            ReorderAdapter.ItemHolder itemHolder = (ReorderAdapter.ItemHolder) viewHolder;
            adapter.onItemSelected(itemHolder);
        }
        super.b(viewHolder, actionState);
    }

    @Override
    public void b(RecyclerView recyclerView, RecyclerView.x viewHolder) {
        super.b(recyclerView, viewHolder);

        // Holders of any other type are passed over, so only ItemHolder rows have their background
        // reset.
        if (viewHolder instanceof ReorderAdapter.ItemHolder)
        {
            ReorderAdapter.ItemHolder itemHolder = (ReorderAdapter.ItemHolder) viewHolder;
            adapter.onItemClear(itemHolder);
        }
    }
}
