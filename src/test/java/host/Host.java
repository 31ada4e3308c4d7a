package host;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.turadioinfo.paneladmin.R;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import admin.Login;
import admin.TuRadioInfo;
import server.ApiServer;

/** The host's part for the tests and the start: the stand-in server, the main looper, the screen. */
public final class Host {
    public static final String EMAIL = "admin@turadio.example";
    public static final String PASSWORD = "clave123";

    private Host() {
    }

    /** Starts the stand-in API server on loopback from its seed. */
    public static void startServer() {
        ApiServer.start().reset();
    }

    /** Starts the activity that the given one started last, as the system would. */
    public static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            fail("No activity was started from " + from);
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Fills the sign-in form of the launcher and taps its button. */
    public static void typeLogin(Activity login, String email, String password) {
        ((EditText) login.findViewById(R.id.email)).setText(email);
        EditText field = login.findViewById(R.id.password);
        field.requestFocus();
        shadowOf(login).setCurrentFocus(field);
        field.setText(password);
        login.findViewById(R.id.Login).performClick();
    }

    /** Signs in through the launcher as a user would and returns the main screen with its home page shown. */
    public static TuRadioInfo signIn() {
        startServer();
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        typeLogin(login, EMAIL, PASSWORD);
        waitFor("the sign-in reply", login::isFinishing);
        Activity gate = next(login);
        TuRadioInfo main = (TuRadioInfo) next(gate);
        waitFor("the home page", () -> main.findViewById(R.id.password) == null && !texts(content(main)).isEmpty());
        return main;
    }

    /** The container that shows the current section. */
    public static ViewGroup content(Activity main) {
        return (ViewGroup) main.findViewById(R.id.contenido_fragmento);
    }

    /** Runs the main looper until the condition holds; requests answer from worker threads. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The texts of the visible text views under a view, in screen order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.add(text.toString());
            } else if (hint != null && hint.length() > 0) {
                out.add("[" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Whether any visible text under the view contains the given text. */
    public static boolean shows(View view, String text) {
        for (String s : texts(view)) {
            if (s.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Draws the activity's window into a PNG file. */
    public static void png(Activity activity, File file) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
    /** The first visible text view under the view whose text contains the given text (null if none). */
    public static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps the visible text under root that contains the text (or its nearest clickable parent). */
    public static void tapText(View root, String text) {
        View v = find(root, text);
        if (v == null) {
            fail("No \"" + text + "\" in " + texts(root));
        }
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    /** Taps the first visible text view under the view whose text contains the given text. */
    public static void tap(View view, String text) {
        TextView target = find(view, text);
        if (target == null) {
            fail("Nothing shows \"" + text + "\" in " + texts(view));
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The window content of the dialog (or bottom sheet) shown last. */
    public static View dialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            fail("No dialog is showing");
        }
        return dialog.getWindow().getDecorView();
    }

    /** The server's markup for a section, asked with the signed-in user's token (to read or check its state). */
    public static String markup(Activity main, String section) {
        try {
            java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(ApiServer.BASE + "?admin=" + section).openConnection();
            c.setRequestProperty("token", app.net.PrefsStore.getInstance().getPref(main, "TOKEN_ID"));
            c.setRequestProperty("clienteid", app.net.PrefsStore.getInstance().getPref(main, "ID_CLIENTE"));
            try (java.io.InputStream in = c.getInputStream()) {
                return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Like waitFor, but the main looper's clock moves on too, so delayed posts run. */
    public static void waitTimed(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Writes a PNG of the given size into the device's storage, where the gallery would find it. */
    public static File writeImage(String name, int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF3366CC);
        File file = new File(android.os.Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }


    /** Drags a list row by its handle (id handle) over the row at another position, and lets go. */
    public static void dragRow(ViewGroup list, int handle, int from, int to) {
        View row = list.getChildAt(from), target = list.getChildAt(to), grip = row.findViewById(handle);
        int[] l = new int[2], g = new int[2];
        list.getLocationInWindow(l);
        grip.getLocationInWindow(g);
        float x = g[0] - l[0] + grip.getWidth() / 2f, y = g[1] - l[1] + grip.getHeight() / 2f;
        float dy = target.getTop() + target.getHeight() / 2f - (row.getTop() + row.getHeight() / 2f);
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, x, y + dy, 0));
    }

    /** The upload screens' list of rows. */
    public static ViewGroup list(Activity activity) {
        return (ViewGroup) activity.findViewById(R.id.recyclerView);
    }

    /** How many rows that list shows (-1 while there is no list). */
    public static int rows(Activity activity) {
        return list(activity) == null ? -1 : list(activity).getChildCount();
    }

    /** The row shown first (rows keep their child order when dragged). */
    public static View top(ViewGroup list) {
        View top = list.getChildAt(0);
        for (int i = 1; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getY() < top.getY()) {
                top = list.getChildAt(i);
            }
        }
        return top;
    }

    /** The "api" list of a JSON section of the panel, as the server answers it. */
    public static org.json.JSONArray apiList(Activity main, String section) {
        try {
            org.json.JSONObject o = new org.json.JSONObject(markup(main, section));
            return o.isNull("api") ? new org.json.JSONArray() : o.getJSONArray("api");
        } catch (org.json.JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
