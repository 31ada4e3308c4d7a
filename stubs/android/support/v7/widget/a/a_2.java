// Stand-in for the support library's ItemTouchHelper (obfuscated name a_2): once startDrag (b) is
// called, the row follows the finger and is moved past the rows it is dragged over through the
// callback's onMove; on release the callback's onSelectedChanged(null, idle) and clearView run.
// Long-press drag and swiping are not done (every callback in the app turns them off).
package android.support.v7.widget.a;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

public class a_2 implements View.OnTouchListener {

    private final a_3 callback;
    private RecyclerView rv;
    private RecyclerView.x selected;
    private float downX, downY;
    private boolean pressed;
    private int startLeft, startTop;

    public a_2(a_3 callback) {
        this.callback = callback;
    }

    /** attachToRecyclerView. */
    public void a(RecyclerView recyclerView) {
        if (rv != null) {
            rv.setOnItemTouchListener(null);
        }
        rv = recyclerView;
        if (rv != null) {
            rv.setOnItemTouchListener(this);
        }
    }

    /** startDrag: the holder's row follows the touch until it is released. */
    public void b(RecyclerView.x holder) {
        if (rv == null || holder.e.getParent() != rv || (callback.a(rv, holder) >> 16 & 0xff) == 0) {
            return;
        }
        selected = holder;
        startLeft = holder.e.getLeft();
        startTop = holder.e.getTop();
        if (!pressed) {
            downX = Float.NaN; // the next move becomes the starting point
        }
        holder.e.setTranslationZ(8f);
        callback.b(holder, 2);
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
            View item = selected.e;
            float cx = item.getLeft() + item.getTranslationX() + item.getWidth() / 2f;
            float cy = item.getTop() + item.getTranslationY() + item.getHeight() / 2f;
            for (int i = 0; i < rv.getChildCount(); i++) {
                View c = rv.getChildAt(i);
                if (c != item && cx >= c.getLeft() && cx < c.getRight() && cy >= c.getTop() && cy < c.getBottom()) {
                    if (callback.a(rv, selected, rv.getChildViewHolder(c))) {
                        follow(ev);
                    }
                    break;
                }
            }
        } else if (end) {
            RecyclerView.x dropped = selected;
            selected = null;
            pressed = false;
            callback.b((RecyclerView.x) null, 0);
            callback.b(rv, dropped);
        }
        return true;
    }

    // Keeps the row under the finger along the directions it may be dragged, wherever it is laid out.
    private void follow(MotionEvent ev) {
        int dirs = callback.a(rv, selected) >> 16;
        View item = selected.e;
        if ((dirs & 12) != 0) {
            item.setTranslationX(ev.getX() - downX + startLeft - item.getLeft());
        }
        if ((dirs & 3) != 0) {
            item.setTranslationY(ev.getY() - downY + startTop - item.getTop());
        }
    }

    /** Callback (obfuscated): which ways a row may move, and what happens when it does. */
    public abstract static class a_3 {

        /** getMovementFlags. */
        public abstract int a(RecyclerView rv, RecyclerView.x holder);

        /** onMove: true when the row was moved to the target's place. */
        public abstract boolean a(RecyclerView rv, RecyclerView.x holder, RecyclerView.x target);

        /** onSwiped. */
        public abstract void a(RecyclerView.x holder, int direction);

        /** isLongPressDragEnabled. */
        public boolean a() {
            return true;
        }

        /** isItemViewSwipeEnabled. */
        public boolean b() {
            return true;
        }

        /** onSelectedChanged: the holder is null when a drag ends (action state 0). */
        public void b(RecyclerView.x holder, int actionState) {
        }

        /** clearView: puts the dropped row back in its place. */
        public void b(RecyclerView rv, RecyclerView.x holder) {
            holder.e.setTranslationX(0f);
            holder.e.setTranslationY(0f);
            holder.e.setTranslationZ(0f);
        }

        /** makeMovementFlags: idle flags in bits 0-7, swipe in 8-15, drag in 16-23. */
        public static int b(int dragFlags, int swipeFlags) {
            return (swipeFlags | dragFlags) | swipeFlags << 8 | dragFlags << 16;
        }
    }
}
