// Stand-in for the support library's ItemTouchHelper under its real name; the work is done by the
// obfuscated a.a_2 it extends.
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;

public class ItemTouchHelper extends android.support.v7.widget.a.a_2 {

    public static final int UP = 1, DOWN = 2;
    public static final int ACTION_STATE_IDLE = 0, ACTION_STATE_DRAG = 2;

    public ItemTouchHelper(a_3 callback) {
        super(callback);
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        a(recyclerView);
    }

    /** ItemTouchHelper.Callback under its real name, bridged to the obfuscated a_3. */
    public abstract static class Callback extends a_3 {

        public abstract int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder);

        public abstract boolean onMove(RecyclerView rv, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder holder, int direction);

        public boolean isLongPressDragEnabled() {
            return true;
        }

        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
            super.b(holder, actionState);
        }

        public void clearView(RecyclerView rv, RecyclerView.ViewHolder holder) {
            super.b(rv, holder);
        }

        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return b(dragFlags, swipeFlags);
        }

        @Override
        public int a(RecyclerView rv, RecyclerView.x holder) {
            return getMovementFlags(rv, (RecyclerView.ViewHolder) holder);
        }

        @Override
        public boolean a(RecyclerView rv, RecyclerView.x holder, RecyclerView.x target) {
            return onMove(rv, (RecyclerView.ViewHolder) holder, (RecyclerView.ViewHolder) target);
        }

        @Override
        public void a(RecyclerView.x holder, int direction) {
            onSwiped((RecyclerView.ViewHolder) holder, direction);
        }

        @Override
        public boolean a() {
            return isLongPressDragEnabled();
        }

        @Override
        public boolean b() {
            return isItemViewSwipeEnabled();
        }

        @Override
        public void b(RecyclerView.x holder, int actionState) {
            onSelectedChanged((RecyclerView.ViewHolder) holder, actionState);
        }

        @Override
        public void b(RecyclerView rv, RecyclerView.x holder) {
            clearView(rv, (RecyclerView.ViewHolder) holder);
        }
    }
}
