/*
 * Drives sign-in with Robolectric against the test server that Host starts: a full sign-in, input
 * refused by the server or locally, a drawer page, and logging out. The main looper is paused, so
 * posted UI work runs only when a test idles it; the tests therefore idle the looper or wait with
 * Host.waitFor before asserting.
 */
package admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.turadioinfo.paneladmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import app.net.PrefsStore;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SignInTest {

    @Test
    public void signingInReachesTheMainScreenWithHomePageAndDiskBar() {
        TuRadioInfo main = Host.signIn();
        assertFalse(PrefsStore.getInstance().getPref(main, "TOKEN_ID").isEmpty());
        TextView disco = main.findViewById(R.id.disco);
        // The disk label fills in after a request, so the test waits until its text shows an MB
        // figure.
        Host.waitFor("the disk label", () -> disco.getText().toString().contains("MB"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.progreso).getVisibility());
        assertEquals("Radio Demo", ((TextView) main.findViewById(R.id.sonando)).getText().toString());
    }

    @Test
    public void aWrongPasswordShowsTheErrorBar() {
        Host.startServer();
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        Host.typeLogin(login, Host.EMAIL, "otra");
        Host.waitFor("the error bar", () -> Host.shows(login.findViewById(R.id.coordinatorLayout), "incorrecta"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void anEmptyFieldOrAMalformedEmailSendsNothing() {
        // No server is started here: empty or malformed input must be refused before any request.
        Activity login = Robolectric.buildActivity(Login.class).setup().get();
        Host.typeLogin(login, "", "clave");
        // Idling the paused looper runs the posted UI work, so the message is on screen before the
        // check.
        shadowOf(login.getMainLooper()).idle();
        assertTrue(Host.shows(login.getWindow().getDecorView(), "introduzca"));

        Host.typeLogin(login, "no-es-correo", "clave");
        shadowOf(login.getMainLooper()).idle();
        assertEquals("Ingrese un email v\u00e1lido.", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    @Test
    public void aDrawerItemOpensItsPage() {
        TuRadioInfo main = Host.signIn();
        main.findViewById(R.id.plan).performClick();
        Host.waitFor("the plan page", () -> Host.shows(Host.content(main), "Plan"));
        // The drawer item also stores its section reference in the preferences.
        assertEquals("planes", PrefsStore.getInstance().getPref(main, "COMP_REF_ID"));
    }

    @Test
    public void loggingOutReturnsToTheSignInForm() throws Exception {
        TuRadioInfo main = Host.signIn();
        main.findViewById(R.id.plan).performClick();
        Host.waitFor("the plan page", () -> Host.shows(Host.content(main), "Plan"));
        shadowOf(main).clickMenuItem(R.id.desconectar);
        shadowOf(main.getMainLooper()).idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(Host.shows(dialog.getWindow().getDecorView(), "CERRAR SESIÓN"));
        dialog.findViewById(R.id.Btneliminar).performClick();
        // Each poll advances the paused clock by one second, so the logout's delayed tasks run
        // until the activity finishes.
        Host.waitFor("the restart", () -> {
            shadowOf(main.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
            return main.isFinishing();
        });
        assertTrue(PrefsStore.getInstance().getPref(main, "TOKEN_ID").isEmpty());
        // The activity that main started as it finished is again a TuRadioInfo, now showing the
        // sign-in form.
        TuRadioInfo again = (TuRadioInfo) Host.next(main);
        Host.waitFor("the sign-in form", () -> again.findViewById(R.id.password) != null
                && again.findViewById(R.id.password).getVisibility() == View.VISIBLE);
        // back on the form leaves the app instead of showing a page of the closed session
        again.onBackPressed();
        assertTrue(again.isFinishing());

        // the form's screen is closed (as on a rotation) while the sign-in request runs
        ActivityController<TuRadioInfo> form = Robolectric.buildActivity(TuRadioInfo.class).setup();
        Host.typeLogin(form.get(), Host.EMAIL, Host.PASSWORD);
        // Destroying the form while its request is in flight checks that a late reply to a
        // destroyed screen throws nothing.
        form.pause().stop().destroy();
        java.util.concurrent.CountDownLatch sent = new java.util.concurrent.CountDownLatch(1);
        // SERIAL_EXECUTOR runs tasks one at a time in order, so this countdown fires only after
        // the tasks queued before it have finished.
        android.os.AsyncTask.SERIAL_EXECUTOR.execute(sent::countDown);
        assertTrue(sent.await(15, java.util.concurrent.TimeUnit.SECONDS));
        // Idling delivers any result posted back to the main thread; the test passes if nothing
        // throws.
        shadowOf(main.getMainLooper()).idle();
    }
}
