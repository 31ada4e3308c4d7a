// Stand-in for the support library's StaggeredGridLayoutManager: puts each row in the shortest of
// N equal columns (rows when horizontal); full-span rows start below all columns and take the
// whole width.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {

    /**
     * The support library's StaggeredGridLayoutManager also declares HORIZONTAL and
     * GAP_HANDLING_NONE; this stub declares only VERTICAL and
     * GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS.
     */
    public static final int VERTICAL = 1;
    public static final int GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS = 2;

    private final int spans;
    private final boolean vertical;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        spans = Math.max(1, spanCount);
        vertical = orientation == VERTICAL;
    }

    /** Rows always go to the shortest span, so no gaps are left to handle. */
    public void setGapStrategy(int gapStrategy) {
    }

    @Override
    void arrange(RecyclerView rv, int widthSpec, int heightSpec) {
        int crossSpec = vertical ? widthSpec : heightSpec;
        int total = View.MeasureSpec.getSize(crossSpec), span = total / spans;
        int[] end = new int[spans];
        for (RecyclerView.ViewHolder h : rv.holders) {
            ViewGroup.LayoutParams p = h.itemView.getLayoutParams();
            boolean full = p instanceof LayoutParams && ((LayoutParams) p).full;
            int col = 0;
            for (int i = 1; i < spans; i++) {
                if (full ? end[i] > end[col] : end[i] < end[col]) {
                    col = i;
                }
            }
            int start = end[col];
            int size = measure(h.itemView, vertical, View.MeasureSpec.makeMeasureSpec(full ? total : span, View.MeasureSpec.EXACTLY));
            put(h, vertical, start, full ? 0 : col * span);
            for (int i = 0; i < spans; i++) {
                if (full || i == col) {
                    end[i] = start + size;
                }
            }
        }
        int longest = 0;
        for (int e : end) {
            longest = Math.max(longest, e);
        }
        rv.contentW = vertical ? total : longest;
        rv.contentH = vertical ? longest : total;
    }

    @Override
    RecyclerView.LayoutParams generateDefault() {
        return vertical ? new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                : new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    RecyclerView.LayoutParams generate(Context c, AttributeSet attrs) {
        return new LayoutParams(c, attrs);
    }

    @Override
    RecyclerView.LayoutParams generate(ViewGroup.LayoutParams p) {
        return p instanceof ViewGroup.MarginLayoutParams ? new LayoutParams((ViewGroup.MarginLayoutParams) p) : new LayoutParams(p);
    }

    @Override
    boolean accepts(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    public static class LayoutParams extends RecyclerView.LayoutParams {
        /**
         * The support library's LayoutParams also has isFullSpan() to read this flag back, but
         * this stub only lets it be set.
         */
        boolean full;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /** A full-span row starts below every column and takes the whole width. */
        public void setFullSpan(boolean fullSpan) {
            full = fullSpan;
        }
    }
}
