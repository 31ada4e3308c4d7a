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
}
