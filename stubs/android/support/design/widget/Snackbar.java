// Stand-in for the design library's Snackbar: a message bar added at the bottom of the nearest
// CoordinatorLayout (or the activity's content frame) and removed when its time is up.
package android.support.design.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Snackbar {

    public static final int LENGTH_LONG = 0;

    private final ViewGroup parent;
    private final LinearLayout view;
    private final int duration;

    private Snackbar(ViewGroup parent, CharSequence text, int duration, Context context) {
        this.parent = parent;
        this.duration = duration;
        float dp = context.getResources().getDisplayMetrics().density;
        view = new LinearLayout(context);
        view.setGravity(Gravity.CENTER_VERTICAL);
        view.setPadding((int) (16 * dp), (int) (8 * dp), (int) (8 * dp), (int) (8 * dp));
        view.setBackgroundColor(0xFF323232);
        view.setElevation(6 * dp);
        TextView message = new TextView(context);
        message.setText(text);
        message.setTextColor(Color.WHITE);
        view.addView(message, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    /**
     * With no CoordinatorLayout or FrameLayout above the view, parent stays null and show does
     * nothing; the design library's make throws IllegalArgumentException instead.
     */
    public static Snackbar make(View view, CharSequence text, int duration) {
        ViewGroup parent = null;
        for (View v = view; v != null; ) {
            if (v instanceof CoordinatorLayout) {
                parent = (ViewGroup) v;
                break;
            }
            if (v instanceof FrameLayout && (parent == null || v.getId() == android.R.id.content)) {
                parent = (ViewGroup) v;
            }
            ViewParent p = v.getParent();
            v = p instanceof View ? (View) p : null;
        }
        return new Snackbar(parent, text, duration, view.getContext());
    }

    /**
     * The button is added even for empty text or a null listener, where the design library hides
     * the action.
     */
    public Snackbar setAction(CharSequence text, View.OnClickListener listener) {
        Button action = new Button(view.getContext());
        action.setText(text);
        action.setBackground(null);
        action.setTextColor(0xFFFFC107);
        action.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            dismiss();
        });
        view.addView(action);
        return this;
    }

    public View getView() {
        return view;
    }

    public void show() {
        if (parent == null || view.getParent() != null) {
            return;
        }
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        if (duration >= -1) {
            view.postDelayed(this::dismiss, duration == LENGTH_LONG ? 2750 : duration < 0 ? 1500 : duration);
        }
    }

    private void dismiss() {
        if (view.getParent() != null) {
            parent.removeView(view);
        }
    }
}
