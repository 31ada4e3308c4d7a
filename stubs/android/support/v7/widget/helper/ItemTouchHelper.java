// Stand-in for the support library's ItemTouchHelper: once startDrag is called, the row follows the finger
// and is moved past the rows it is dragged over through the callback's onMove; on release the callback's
// onSelectedChanged(null, idle) and clearView run.
// Long-press drag and swiping are not done (every callback in the app turns them off).
package android.support.v7.widget.helper;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class ItemTouchHelper implements View.OnTouchListener {

    public static final int UP = 1, DOWN = 2;
    public static final int ACTION_STATE_IDLE = 0, ACTION_STATE_DRAG = 2;

    private final Callback callback;
    private RecyclerView rv;
    private RecyclerView.ViewHolder selected;
    private float downX, downY;
    private boolean pressed;
    private int startLeft, startTop;

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (rv != null) {
            rv.setOnItemTouchListener(null);
        }
        rv = recyclerView;
        if (rv != null) {
            rv.setOnItemTouchListener(this);
        }
    }

    /** The holder's row follows the touch until it is released. */
    public void startDrag(RecyclerView.ViewHolder holder) {
        if (rv == null || holder.itemView.getParent() != rv || (callback.getMovementFlags(rv, holder) >> 16 & 0xff) == 0) {
            return;
        }
        selected = holder;
        startLeft = holder.itemView.getLeft();
        startTop = holder.itemView.getTop();
        if (!pressed) {
            downX = Float.NaN; // the next move becomes the starting point
        }
        holder.itemView.setTranslationZ(8f);
        callback.onSelectedChanged(holder, ACTION_STATE_DRAG);
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        int action = ev.getActionMasked();
        boolean end = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL;
        if (selected == null) {
            if (action == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
            }
            pressed = action == MotionEvent.ACTION_DOWN || (pressed && !end);
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            if (Float.isNaN(downX)) {
                downX = ev.getX();
                downY = ev.getY();
            }
            follow(ev);
            View item = selected.itemView;
            float cx = item.getLeft() + item.getTranslationX() + item.getWidth() / 2f;
            float cy = item.getTop() + item.getTranslationY() + item.getHeight() / 2f;
            for (int i = 0; i < rv.getChildCount(); i++) {
                View c = rv.getChildAt(i);
                if (c != item && cx >= c.getLeft() && cx < c.getRight() && cy >= c.getTop() && cy < c.getBottom()) {
                    if (callback.onMove(rv, selected, rv.getChildViewHolder(c))) {
                        follow(ev);
                    }
                    break;
                }
            }
        } else if (end) {
            RecyclerView.ViewHolder dropped = selected;
            selected = null;
            pressed = false;
            callback.onSelectedChanged(null, ACTION_STATE_IDLE);
            callback.clearView(rv, dropped);
        }
        return true;
    }

    // Keeps the row under the finger along the directions it may be dragged, wherever it is laid out.
    private void follow(MotionEvent ev) {
        int dirs = callback.getMovementFlags(rv, selected) >> 16;
        View item = selected.itemView;
        if ((dirs & 12) != 0) {
            item.setTranslationX(ev.getX() - downX + startLeft - item.getLeft());
        }
        if ((dirs & 3) != 0) {
            item.setTranslationY(ev.getY() - downY + startTop - item.getTop());
        }
    }

    /** Which ways a row may move, and what happens when it does. */
    public abstract static class Callback {

        public abstract int getMovementFlags(RecyclerView rv, RecyclerView.ViewHolder holder);

        /** True when the row was moved to the target's place. */
        public abstract boolean onMove(RecyclerView rv, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target);

        public abstract void onSwiped(RecyclerView.ViewHolder holder, int direction);

        public boolean isLongPressDragEnabled() {
            return true;
        }

        public boolean isItemViewSwipeEnabled() {
            return true;
        }

        /** The holder is null when a drag ends (action state idle). */
        public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        }

        /** Puts the dropped row back in its place. */
        public void clearView(RecyclerView rv, RecyclerView.ViewHolder holder) {
            holder.itemView.setTranslationX(0f);
            holder.itemView.setTranslationY(0f);
            holder.itemView.setTranslationZ(0f);
        }

        /** Idle flags in bits 0-7, swipe in 8-15, drag in 16-23. */
        public static int makeMovementFlags(int dragFlags, int swipeFlags) {
            return (swipeFlags | dragFlags) | swipeFlags << 8 | dragFlags << 16;
        }
    }
}
