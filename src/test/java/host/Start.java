package host;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.File;

import admin.Login;

/**
 * The start: the stand-in API server on loopback, then the launcher activity admin.Login under
 * Robolectric (the app's host), set up as the manifest and admin.Up set it up. Writes a PNG of the
 * screen to target/start.png and prints the texts on it. Run with `mvn -B test -Dtest=Start`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class Start {
    @Test
    public void start() throws Exception {
        Host.startServer();
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        Host.waitFor("the sign-in screen", () -> login.getWindow().getDecorView().getWidth() > 0);
        File png = new File("target/start.png");
        Host.png(login, png);
        System.out.println("Screen: " + png.getAbsolutePath());
        for (String text : Host.texts(login.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
