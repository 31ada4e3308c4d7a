/*
 * Robolectric tests of the editor dialogs on the settings page reached through ajustesweb. The
 * form helpers field, view, choose and idle come from FormTest. editorDialog waits until the
 * latest dialog has a signup button and a non-empty customOptionLL. After saving, each test
 * reopens settings or waits on the home page to find the saved values in the page text.
 */
package elnevo.editor;

import static elnevo.radioinfoapi.elements.FormTest.choose;
import static elnevo.radioinfoapi.elements.FormTest.field;
import static elnevo.radioinfoapi.elements.FormTest.idle;
import static elnevo.radioinfoapi.elements.FormTest.view;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.turadioinfo.paneladmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import admin.TuRadioInfo;
import admin.imagenes.SubirImagenes;
import app.net.PrefsStore;
import elnevo.radioinfoapi.CategoryItemView;
import elnevo.radioinfoapi.SelectView;
import elnevo.radioinfoapi.SubSelectView;
import elnevo.radioinfoapi.elements.FormTest;
import elnevo.radioinfoapi.elements.ImageSelectView;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FormEditorTest {

    /**
     * Fills a text field, sets 7:45 in the time picker and chooses Instagram. The saved summary
     * must join them, with the time zero-padded as 07:45.
     */
    @Test
    public void theSocialLinksDialogLoadsItsFormAndSavesEveryField() {
        TuRadioInfo main = openSettings(Host.signIn());
        FormTest.tap(Host.content(main), "REDES SOCIALES");
        View form = editorDialog();
        field(form, "radiodemo").setText("radiodemo.pe");
        // The field currently showing 18:00 opens a TimePickerDialog, and its positive button
        // writes the chosen time back.
        field(form, "18:00").performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(7, 45);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        choose(main, view(form, SubSelectView.class), "Instagram");
        form.findViewById(R.id.signup).performClick();
        Host.waitFor("the bar", () -> Host.shows(main.findViewById(android.R.id.content), "Datos guardados correctamente"));

        openSettings(main);
        Host.waitFor("the saved links", () -> Host.shows(Host.content(main), "facebook/radiodemo.pe - instagram/radiodemo - principal: instagram a las 07:45"));
    }

    @Test
    public void theSaveReplyOpensItsSectionOrTheImageUpload() {
        TuRadioInfo main = openSettings(Host.signIn());
        // an image list: the template chooser, whose reply names the templates section
        view(Host.content(main), ImageSelectView.class).findViewById(R.id.cbx).performClick();
        View form = editorDialog();
        choose(main, view(form, SelectView.class), "moderna");
        form.findViewById(R.id.signup).performClick();
        // The reply's section is written to "COMP_REF". The test also waits for the loading bar to
        // hide, so the reload has finished.
        Host.waitFor("the templates section", () -> "plantillas".equals(PrefsStore.getInstance().getPref(main, "COMP_REF"))
                && TuRadioInfo.loadingBar.getVisibility() == View.GONE);
        openSettings(main);
        Host.waitFor("the new template", () -> Host.shows(Host.content(main), "Plantilla: moderna"));

        // a category row: its children are the form (no fetch), and the reply asks for the new ad's images
        view(Host.content(main), CategoryItemView.class).findViewById(R.id.opciones).performClick();
        // The category's form is read straight from the latest dialog, since its fields are
        // already there.
        form = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        field(form, "").setText("Ferretería Sol");
        form.findViewById(R.id.signup).performClick();
        Host.waitFor("the image upload", () -> shadowOf(main).peekNextStartedActivity() != null);
        Intent upload = shadowOf(main).getNextStartedActivity();
        assertEquals(SubirImagenes.class.getName(), upload.getComponent().getClassName());
        // The upload intent carries its value under the key "null". The regex strips a leading run
        // of digits and '=', so "12=anuncios=SIMPLE" becomes "anuncios=SIMPLE".
        assertEquals("anuncios=SIMPLE", upload.getStringExtra("null").replaceFirst("^\\d+=", ""));
        Host.waitFor("the home page with the new ad", () -> Host.shows(Host.content(main), "Anuncios (4)"));
    }

    static TuRadioInfo openSettings(TuRadioInfo main) {
        main.findViewById(R.id.ajustesweb).performClick();
        Host.waitFor("the settings page", () -> Host.shows(Host.content(main), "REDES SOCIALES"));
        return main;
    }

    /** The form of the editor dialog once its markup has arrived. */
    static View editorDialog() {
        Host.waitFor("the form dialog", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Before the markup arrives, the dialog can be showing with an empty customOptionLL.
            // Requiring children waits for the real form.
            return d != null && d.isShowing() && d.findViewById(R.id.signup) != null
                    && ((ViewGroup) d.findViewById(R.id.customOptionLL)).getChildCount() > 0;
        });
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
