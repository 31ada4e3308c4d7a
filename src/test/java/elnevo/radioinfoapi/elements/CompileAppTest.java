/*
 * Signs in, opens the app page, confirms the create-app dialog and waits until the compile
 * finishes. It then checks that the page has switched to its update state. Each wait idles the
 * main looper, since PAUSED mode runs posted work only then.
 */
package elnevo.radioinfoapi.elements;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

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
public class CompileAppTest {

    @Test
    public void creatingTheAppCompilesItAndThePageSaysWhen() {
        TuRadioInfo main = Host.signIn();
        Host.tap(Host.content(main), " App");
        Host.waitFor("the app page", () -> Host.shows(Host.content(main), "CREAR APP"));
        Host.tap(Host.content(main), "CREAR APP");
        // The latest dialog is the confirmation that the tap opened, and its confirm button uses
        // the Btneliminar id.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(Host.shows(confirm.getWindow().getDecorView(), "CREAR LA APP ANDROID"));
        TextView ok = confirm.findViewById(R.id.Btneliminar);
        assertTrue(ok.getText().toString().endsWith("CREAR APP"));
        ok.performClick();

        // The success bar is searched for in the whole window, while the creation date is searched
        // for in the section container.
        Host.waitFor("the compiled app", () -> Host.shows(main.getWindow().getDecorView(), "App Creada Correctamente.")
                && Host.shows(Host.content(main), "App creada el"));
        assertTrue(Host.shows(Host.content(main), "ACTUALIZAR APP"));
    }
}
