/*
 * Checks the stream status that the home page shows after sign-in. With Auto DJ on, the status
 * must read AUTO DJ with a listener count. After Auto DJ is stopped from its list's options sheet,
 * the status must read NO ESTA EMITIENDO instead.
 */
package elnevo.radioinfoapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.turadioinfo.paneladmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import admin.TuRadioInfo;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StreamStatusTest {

    @Test
    public void theHomePageShowsTheStreamOnAutoDjWithItsListeners() {
        TuRadioInfo main = Host.signIn();
        Host.waitFor("the stream status", () -> Host.shows(Host.content(main), "AUTO DJ"));
        // One of the page's texts is expected to end in " 12", which is where the listener count
        // is shown.
        assertTrue(Host.texts(Host.content(main)).stream().anyMatch(s -> s.endsWith(" 12")));
    }

    @Test
    public void onceTheAutoDjIsStoppedTheStreamIsNotBroadcasting() {
        TuRadioInfo main = Host.signIn();
        Host.tap(Host.content(main), "Auto DJ");
        Host.waitFor("the Auto DJ list", () -> Host.shows(Host.content(main), "OPCIONES"));
        Host.tap(Host.content(main), "OPCIONES");
        Host.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "DETENER AUTO DJ");
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.Btneliminar).performClick();
        // The test waits for both the reply text and for loadingBar to be GONE, so the panel press
        // below does not run during the list reload.
        Host.waitFor("the reply and the list reloaded", () -> Host.shows(main.getWindow().getDecorView(), "Auto DJ detenido")
                && TuRadioInfo.loadingBar.getVisibility() == android.view.View.GONE);

        // panel brings the home page back, and its status is then read again.
        main.findViewById(R.id.panel).performClick();
        Host.waitFor("the stream status", () -> Host.shows(Host.content(main), "NO ESTA EMITIENDO"));
        assertFalse(Host.shows(Host.content(main), "AUTO DJ"));
    }
}
