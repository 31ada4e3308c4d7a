// Stand-in for the support library's LinearLayoutManager: puts a RecyclerView's rows one after
// another, down (VERTICAL) or across (0, horizontal).
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 1;

    private int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (rv != null) {
            rv.requestLayout();
        }
    }

    @Override
    void arrange(RecyclerView rv, int widthSpec, int heightSpec) {
        boolean vertical = orientation == VERTICAL;
        int at = 0, cross = 0;
        for (RecyclerView.ViewHolder h : rv.holders) {
            int size = measure(h.itemView, vertical, vertical ? widthSpec : heightSpec);
            put(h, vertical, at, 0);
            at += size;
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) h.itemView.getLayoutParams();
            cross = Math.max(cross, vertical ? h.itemView.getMeasuredWidth() + p.leftMargin + p.rightMargin
                    : h.itemView.getMeasuredHeight() + p.topMargin + p.bottomMargin);
        }
        rv.contentW = vertical ? cross : at;
        rv.contentH = vertical ? at : cross;
    }
}
