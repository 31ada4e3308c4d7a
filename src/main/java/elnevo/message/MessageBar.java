/*
 * Keeps one bottom bar's settings in static fields shared by all callers: set the context and
 * parent, then the type and colour, the text and the duration, then call show, which builds a
 * Textos view from whatever is stored. Nothing is reset after show, so a later show reuses any
 * setting it does not set again. The shown field ties show, hide and the timer together.
 */
package elnevo.message;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import complementos.fuentes.iconos.Textos;
import helpers.LifecycleCallbacks;

/**
 * One message bar at the bottom of the current screen, set up step by step and then shown.
 * Showing a bar replaces the one on screen; a LONG bar goes away by itself, an INFINITE one stays
 * until it is replaced or hidden. The other names (init/attach/create/with, setText/setMessage, ...)
 * are the same steps as the callers name them.
 */
public class MessageBar {

    /**
     * ERROR bars always take this colour, whatever colour was passed; only CUSTOM bars use the
     * stored colour.
     */
    private static final int ERROR_COLOR = Color.parseColor("#D32F2F");
    private static final int LONG_MILLIS = 3500;

    private static Context context;
    private static ViewGroup parent;
    private static MessageType type = MessageType.ERROR;
    private static int color = Color.DKGRAY;
    private static CharSequence text = "";
    private static MessageDuration duration = MessageDuration.LONG;
    /**
     * The bar now on screen, or null; the timer compares against it so an old timer cannot remove
     * a newer bar.
     */
    private static View shown;

    /** parent null: the screen's content. */
    public static void init(Context ctx, ViewGroup parentView) {
        context = ctx;
        parent = parentView;
    }

    public static void attach(Context ctx, ViewGroup parentView) { init(ctx, parentView); }

    public static void create(Context ctx, ViewGroup parentView) { init(ctx, parentView); }

    public static void with(Context ctx, ViewGroup parentView) { init(ctx, parentView); }

    /**
     * The one-argument form resets the colour to dark grey, so a CUSTOM bar set this way is dark
     * grey.
     */
    public static void setType(MessageType messageType) { setType(messageType, Color.DKGRAY); }

    public static void setType(MessageType messageType, int customColor) {
        type = messageType;
        color = customColor;
    }

    public static void setTypeWithColor(MessageType t, int c) { setType(t, c); }

    public static void setTypeColor(MessageType t, int c) { setType(t, c); }

    public static void setTypeAndColor(MessageType t, int c) { setType(t, c); }

    public static void setCustomType(MessageType t, int c) { setType(t, c); }

    public static void setStyle(MessageType t, int c) { setType(t, c); }

    public static void setText(CharSequence message) { text = message; }

    public static void setMessage(CharSequence message) { text = message; }

    public static void setDuration(MessageDuration messageDuration) { duration = messageDuration; }

    public static void show() {
        // Removes any earlier bar first, so two bars never stack in the host.
        hide();
        Activity activity = activityOf(context);
        if (activity == null) {
            // With no Activity to attach to, a Toast carries the text instead; icon tokens such as
            // {fa-check} and one following space are removed, because a Toast shows the plain
            // string as it is.
            Toast.makeText(context, text.toString().replaceAll("\\{fa-[a-z0-9-]+\\} ?", ""), Toast.LENGTH_LONG).show();
            return;
        }
        ViewGroup host = parent != null ? parent : (ViewGroup) activity.findViewById(android.R.id.content);
        Textos bar = new Textos(activity);
        // 14dp in pixels: at density 2.0 this is 28 pixels on each side.
        int padding = (int) (14 * activity.getResources().getDisplayMetrics().density);
        bar.setPadding(padding, padding, padding, padding);
        bar.setTextColor(Color.WHITE);
        bar.setBackgroundColor(type == MessageType.ERROR ? ERROR_COLOR : color);
        bar.setText(text);
        host.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        shown = bar;
        if (duration == MessageDuration.LONG) {
            bar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // If another show or a hide ran during the 3.5 s, shown no longer equals this
                    // bar and the timer does nothing.
                    if (shown == bar) {
                        hide();
                    }
                }
            }, LONG_MILLIS);
        }
    }

    public static void hide() {
        // The parent check skips a bar that is already detached from its host; shown is cleared
        // either way.
        if (shown != null && shown.getParent() != null) {
            ((ViewGroup) shown.getParent()).removeView(shown);
        }
        shown = null;
    }

    public static void dismiss() { hide(); }

    /** The Activity the context belongs to, or else the one on screen (null if none). */
    private static Activity activityOf(Context ctx) {
        // Walks the wrapper chain inward, so a themed wrapper around an Activity still yields that
        // Activity; a chain without one falls back to the resumed activity that LifecycleCallbacks
        // records.
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return LifecycleCallbacks.current;
    }
}
