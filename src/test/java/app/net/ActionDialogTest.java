/*
 * Robolectric tests for confirm dialogs raised by tapping markup buttons and texts. confirm checks
 * the dialog's message and button verb and then clicks it. bar waits for the result bar, taken as
 * the last child of the content frame, and returns its background colour. Green #669900 marks a
 * successful reply followed by the section reloading with the changed text. Red #D32F2F marks an
 * error reply naming the tipo, with the page left as it was.
 */
package app.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.turadioinfo.paneladmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import admin.TuRadioInfo;
import host.Host;
import portada.PortadaFragment;

/** Confirmed actions from markup (buttons and texts with data and modulo) through app.net.ActionDialog. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ActionDialogTest {

    @Test
    public void aButtonAndATextAskThenSendAndReopenTheirSection() {
        TuRadioInfo main = Host.signIn();
        ViewGroup page = Host.content(main);
        main.findViewById(R.id.plan).performClick();
        Host.waitFor("the plan page", () -> Host.shows(page, "RENOVAR PLAN"));
        Host.tap(page, "RENOVAR PLAN");
        confirm("RENOVAR PLAN 30 DÍAS", "CONFIRMAR");
        assertEquals(Color.parseColor("#669900"), bar(main, "Plan renovado hasta 2027-02-17"));
        Host.waitFor("the plan page again", () -> Host.shows(page, "Vence: 2027-02-17"));

        main.findViewById(R.id.panel).performClick();
        Host.waitFor("the home page", () -> Host.shows(page, "COMPONENTES"));
        Host.tap(page, "COMPONENTES");
        Host.waitFor("the components", () -> Host.shows(page, "Podcast - instalado"));
        Host.tap(page, "Podcast - instalado");
        confirm("DESINSTALAR Podcast", "DESINSTALAR");
        assertEquals(Color.parseColor("#669900"), bar(main, "Podcast desinstalado"));
        Host.waitFor("the components again", () -> Host.shows(page, "Podcast - no instalado"));
    }

    @Test
    public void aReplyWithErrorShowsARedBarAndOpensNothing() {
        TuRadioInfo main = Host.signIn();
        ViewGroup page = Host.content(main);
        // Puts markup straight into the home page: three elements whose data carry tipo and
        // mensaje, with mensaje becoming the dialog message.
        PortadaFragment.htmlView.setText("<button data=\"tipo=otra&amp;mensaje=OTRA COSA\" modulo=\"planes\">OTRA</button>"
                + "<textos data=\"tipo=tercera&amp;mensaje=TERCERA\" modulo=\"planes\">TERCERA</textos>"
                + "<textos data=\"tipo=cuarta&amp;mensaje=CUARTA&amp;id=\" modulo=\"planes\">CUARTA</textos>");
        Host.tap(page, "OTRA");
        confirm("OTRA COSA", "ELIMINAR");
        assertEquals(Color.parseColor("#D32F2F"), bar(main, "Acción no disponible: otra"));
        Host.tap(page, "TERCERA");
        confirm("TERCERA", "ELIMINAR");
        assertEquals(Color.parseColor("#D32F2F"), bar(main, "Acción no disponible: tercera"));
        // a last field with an empty value is sent as such
        Host.tap(page, "CUARTA");
        confirm("CUARTA", "ELIMINAR");
        assertEquals(Color.parseColor("#D32F2F"), bar(main, "Acción no disponible: cuarta"));
        shadowOf(main.getMainLooper()).idle();
        // After idling, the injected elements are still shown, which means the error replies
        // navigated nowhere.
        assertTrue(Host.shows(page, "OTRA") && Host.shows(page, "TERCERA"));
    }

    /** Checks the dialog's message and verb, then confirms. */
    private static void confirm(String message, String verb) {
        View dialog = Host.dialog();
        assertTrue(Host.texts(dialog).toString(), Host.shows(dialog.findViewById(R.id.datos), message));
        assertTrue(Host.texts(dialog).toString(), Host.shows(dialog.findViewById(R.id.Btneliminar), verb));
        dialog.findViewById(R.id.Btneliminar).performClick();
    }

    /** Waits for the result bar and gives its colour. */
    private static int bar(TuRadioInfo main, String text) {
        Host.waitFor("the bar " + text, () -> Host.shows(main.findViewById(android.R.id.content), text));
        ViewGroup content = main.findViewById(android.R.id.content);
        // The last child of android.R.id.content is taken as the bar, so it must be added after
        // all other content. Its background must be a ColorDrawable or the cast fails.
        View bar = content.getChildAt(content.getChildCount() - 1);
        return ((ColorDrawable) bar.getBackground()).getColor();
    }
}
