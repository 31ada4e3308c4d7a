/*
 * Drives forms built from server markup on the signed-in main screen. The site form's fields,
 * pickers and dependent spinners must survive a save and reopen. A new record must lead to its
 * image upload, and the support form must show an error bar and then a receipt. Hand-written
 * markup checks edge cases of the form builder. The helpers search the view tree breadth-first
 * through all(), so the shallowest match wins and hidden views count, except in tap, which checks
 * isShown. Waits go through Host.waitFor, which idles the main looper until the condition holds.
 */
package elnevo.radioinfoapi.elements;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.turadioinfo.paneladmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import admin.TuRadioInfo;
import elnevo.radioinfoapi.HTMLInterfacesAPI;
import elnevo.radioinfoapi.RichContentView;
import elnevo.radioinfoapi.SelectView;
import elnevo.radioinfoapi.SubSelectView;
import host.Host;
import portada.PortadaFragment;

/**
 * In PAUSED looper mode, posted tasks and replies only reach the UI when a test idles the main
 * looper, so each step that opens a dialog or loads data is followed by idle() or a wait.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class FormTest {

    @Test
    public void theSiteFormShowsItsValuesAndSavesWhatTheUserChanges() {
        TuRadioInfo main = openSiteForm(Host.signIn());
        ViewGroup page = Host.content(main);
        // field() finds the EditText by its exact text, so this call both locates the field and
        // checks its starting value.
        assertEquals("La radio de tu ciudad", field(page, "La radio de tu ciudad").getText().toString());
        assertEquals(List.of("Lunes", "Martes"), checkedDays(page));
        // The sub-categories of the preselected category arrive asynchronously, so the test waits
        // until the dependent spinner lists Rock.
        Host.waitFor("the sub-categories of musica", () -> options(view(page, SelectView.class)).contains("Rock"));

        field(page, "La radio de tu ciudad").setText("Siempre contigo");
        field(page, "#336699").performClick();
        Dialog colour = ShadowDialog.getLatestDialog();
        // The first seek bar sets the red channel, so raising it to 0xFF turns #336699 into
        // #ff6699.
        seekBars(colour.getWindow().getDecorView()).get(0).setProgress(0xFF);
        ((AlertDialog) colour).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the dismissal and the field update that the positive button posted.
        idle();
        assertEquals("#ff6699", field(page, "#ff6699").getText().toString());
        field(page, "08:00").performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Chosen so the reopened form must show 21:05, which proves a zero-padded minute.
        time.updateTime(21, 5);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Ticking Jueves and then unticking Lunes turns Lunes, Martes into Martes, Jueves in
        // screen order.
        checkBox(page, "Jueves").performClick();
        checkBox(page, "Lunes").performClick();
        choose(main, view(page, SelectView.class), "cultura");
        // Choosing cultura replaces the dependent list with Cine and Libros.
        Host.waitFor("the sub-categories of cultura", () -> options(view(page, SelectView.class)).equals(List.of("Cine", "Libros")));
        SubSelectView language = view(page, SubSelectView.class);
        // The reference is kept so the wait can detect a rebuilt options view by identity, because
        // its contents alone might look the same.
        Object before = language.contentView;
        choose(main, language, "English");
        Host.waitFor("the options under the language", () -> language.contentView != before);

        tap(page, "GUARDAR");
        // The confirmation bar is looked for in the activity's content root, because it does not
        // sit inside the section container.
        Host.waitFor("the bar", () -> Host.shows(main.findViewById(android.R.id.content), "Datos guardados correctamente"));

        openSiteForm(main);
        assertEquals("Siempre contigo", field(page, "Siempre contigo").getText().toString());
        // Each field() call fails the test when no field shows that text, so these two lines
        // assert the saved colour and time.
        field(page, "#ff6699");
        field(page, "21:05");
        assertEquals(List.of("Martes", "Jueves"), checkedDays(page));
        Host.waitFor("the saved choices", () -> Host.shows(page, "cultura") && Host.shows(page, "English"));
    }

    @Test
    public void theReplyShowsAnErrorBarItsHtmlOrTheImageUploadOfTheNewRecord() {
        TuRadioInfo main = Host.signIn();
        // The module label is matched as a substring, so the trailing parenthesis matches the
        // label with its count whatever the count is.
        tap(Host.content(main), "Noticias (");
        Host.waitFor("the list", () -> Host.shows(Host.content(main), "ACCIONES"));
        tap(Host.content(main), "ACCIONES");
        idle();
        // The actions menu is a popup window, so its entries are searched for under the popup's
        // content view instead of the activity.
        tap(shadowOf(main.getApplication()).getLatestPopupWindow().getContentView(), "NUEVO REGISTRO");
        Host.waitFor("the new record form", () -> Host.shows(Host.content(main), "CREAR"));
        // The new record form's first empty field, found breadth-first, receives the title.
        field(Host.content(main), "").setText("Festival de invierno");
        tap(Host.content(main), "CREAR");
        Host.waitFor("the image upload of the new record", () ->
                main.getFragmentManager().findFragmentById(R.id.contenido_fragmento) instanceof admin.upload.ImageUploadFragment);
        String ref = app.net.PrefsStore.getInstance().getPref(main, "UPLOAD_REF");
        // The stored reference points at the image index of the new record, with a numeric record
        // id between the slashes.
        assertTrue(ref, ref.matches("noticias&interface=index_imagenes/\\d+/"));
        assertEquals("MULTIPLES", app.net.PrefsStore.getInstance().getPref(main, "UPLOAD_TIPO"));

        // Captured once at the content root so the error bar can be found there after the section
        // container changes.
        View screen = main.findViewById(android.R.id.content);
        main.findViewById(R.id.msoporte).performClick();
        Host.waitFor("the support form", () -> Host.shows(Host.content(main), "ENVIAR"));
        // Sending with no subject must produce the error bar before the filled-in form is sent.
        tap(Host.content(main), "ENVIAR");
        Host.waitFor("the error bar", () -> Host.shows(screen, "Escriba el asunto"));
        field(Host.content(main), "").setText("Sin audio en la app");
        tap(Host.content(main), "ENVIAR");
        Host.waitFor("the receipt", () -> Host.shows(Host.content(main), "Mensaje enviado") && Host.shows(Host.content(main), "Sin audio en la app"));
        // After the first message is sent, the open-ticket count reads 1.
        assertTrue(Host.shows(Host.content(main), "Tickets abiertos: 1"));
    }

    @Test
    public void aFormWithNoTimeAShadedColourTwinBoxesAndTwoEditorsGivesEachItsOwnValue() {
        // The form is built directly from markup with the signed-in activity as its context, with
        // no server page involved.
        HTMLInterfacesAPI form = new HTMLInterfacesAPI(Host.signIn());
        form.setText("<hs name=\"Hora\" id=\"hora\"></hs><input type=\"text\" id=\"color\" name=\"color\" value=\"#05336699\">"
                + "<input type=\"checkbox\" name=\"dias\" id=\"lunes\" value=\"Lunes\" checked><input type=\"checkbox\" name=\"dias\" id=\"lunes\" value=\"Lunes\" checked>"
                + "<editor id=\"uno\"><p>Primero</p></editor><editor id=\"dos\"><p>Segundo</p></editor>");
        // a time with no value builds; a colour with a low alpha keeps its red, green and blue
        field(form, "#05336699").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The alpha byte 05 is dropped and the colour comes back as #336699.
        field(form, "#336699");
        // unticking a box drops every entry of its id; each editor gives its own text
        checkBox(form, "Lunes").performClick();
        assertEquals("[]", view(form, FormInputView.class).getCheckedValues());
        // Breadth-first search returns the first editor, whose name must carry only its own
        // paragraph.
        String first = view(form, RichContentView.class).getNombre();
        assertTrue(first, first.contains("Primero") && !first.contains("Segundo"));
    }

    // ---------------------------------------------------------------- helpers

    public static void idle() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Taps the site-data menu item and waits until the static htmlView is attached and the form's
     * save button is shown. It then returns the same activity so calls can be chained.
     */
    public static TuRadioInfo openSiteForm(TuRadioInfo main) {
        main.findViewById(R.id.datoswt).performClick();
        Host.waitFor("the site form", () -> PortadaFragment.htmlView.isAttachedToWindow() && Host.shows(Host.content(main), "GUARDAR"));
        return main;
    }

    /**
     * Matches on exact text, so an empty string picks the shallowest empty field. The failure
     * message lists the visible texts to help locate the field.
     */
    public static EditText field(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof EditText && ((EditText) v).getText().toString().equals(text)) return (EditText) v;
        }
        throw new AssertionError("No field shows " + text + " in " + Host.texts(root));
    }

    public static CheckBox checkBox(View root, String text) {
        for (View v : all(root)) {
            if (v instanceof CheckBox && ((CheckBox) v).getText().toString().equals(text)) return (CheckBox) v;
        }
        throw new AssertionError("No checkbox " + text);
    }

    /**
     * Collects the labels of every checked box under root in breadth-first order, including hidden
     * ones.
     */
    public static List<String> checkedDays(View root) {
        List<String> out = new ArrayList<>();
        for (View v : all(root)) {
            if (v instanceof CheckBox && ((CheckBox) v).isChecked()) out.add(((CheckBox) v).getText().toString());
        }
        return out;
    }

    /** The options of the dependent spinner shown under a selector. */
    public static List<String> options(View select) {
        List<String> out = new ArrayList<>();
        for (View v : all(select)) {
            if (v instanceof SubSelectView) {
                Spinner spinner = view(v, Spinner.class);
                for (int i = 0; i < spinner.getCount(); i++) out.add(String.valueOf(spinner.getItemAtPosition(i)));
            }
        }
        return out;
    }

    /**
     * Returns all seek bars in breadth-first order, so index 0 is the shallowest one.
     */
    public static List<SeekBar> seekBars(View root) {
        List<SeekBar> out = new ArrayList<>();
        for (View v : all(root)) if (v instanceof SeekBar) out.add((SeekBar) v);
        return out;
    }

    /**
     * Returns the shallowest view of the type, which can be root itself.
     */
    public static <T extends View> T view(View root, Class<T> type) {
        for (View v : all(root)) if (type.isInstance(v)) return type.cast(v);
        throw new AssertionError("No " + type.getSimpleName());
    }

    /** Picks the option with the given label in the first spinner of the view. */
    public static void choose(TuRadioInfo main, View holder, String label) {
        // Matches the label exactly, selects its index, then waits until the spinner shows that
        // label so that listeners fired by the selection have run.
        Spinner spinner = view(holder, Spinner.class);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (label.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                Host.waitFor("the choice " + label, () -> Host.shows(spinner, label));
                return;
            }
        }
        throw new AssertionError("No option " + label);
    }

    /**
     * Uses the growing list as a queue, so the loop ends once no new children are appended. The
     * result holds root first and then each level in child order.
     */
    public static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        out.add(root);
        for (int i = 0; i < out.size(); i++) {
            if (out.get(i) instanceof ViewGroup) {
                ViewGroup g = (ViewGroup) out.get(i);
                for (int j = 0; j < g.getChildCount(); j++) out.add(g.getChildAt(j));
            }
        }
        return out;
    }

    public static void tap(View root, String text) {
        for (View v : all(root)) {
            // Unlike field(), this matches a substring and skips views that are not shown. It
            // clicks without idling, so callers wait afterwards.
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().contains(text)) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("Nothing shows " + text);
    }
}
