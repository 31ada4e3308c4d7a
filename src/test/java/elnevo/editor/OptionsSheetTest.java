/*
 * Checks the options sheet that a list row's OPCIONES button opens, running end to end under
 * Robolectric with a paused main looper. Each test signs in through Host and opens a module's list
 * from the home page. It then opens a row's sheet, taps an entry, and checks the page, the bar
 * message or the reloaded list that follows. The private helpers share the common steps: open
 * reaches a list, row finds a list child by its text, option opens the sheet and taps an entry,
 * and confirm presses the confirm dialog's button and waits for the result text. Steps within one
 * test depend on the earlier steps having changed the list, such as a copy being made before it is
 * deleted.
 */
package elnevo.editor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.turadioinfo.paneladmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;

import admin.TuRadioInfo;
import elnevo.adapters.ItemAdapter;
import elnevo.radioinfoapi.AppItemView;
import elnevo.radioinfoapi.HTMLInterfacesAPI;
import elnevo.radioinfoapi.elements.OptionsFooterView;
import host.Host;
import portada.PortadaFragment;

/** The options sheet of a record row (elnevo.editor.ButtonListView), reached from the row's button. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OptionsSheetTest {

    /**
     * AUDIO, VIDEO and EDITAR each lead away from the list, so open is called again before each
     * one to come back through the home page. Every check needs a label of the target page
     * together with the record's title or text, so a page for another record would not pass.
     */
    @Test
    public void editAudioAndVideoOpenTheRecordsPages() {
        TuRadioInfo main = Host.signIn();
        ViewGroup page = Host.content(main);
        open(main, "Podcast", "Episodio 1: Bienvenida");
        option(main, "Episodio 1: Bienvenida", "AUDIO");
        Host.waitFor("the audio page", () -> Host.find(page, "SUBIR AUDIO") != null && Host.shows(page, "Episodio 1: Bienvenida"));

        open(main, "Noticias", "Concurso de oyentes");
        option(main, "Concurso de oyentes", "VIDEO");
        Host.waitFor("the video page", () -> Host.shows(page, "SUBIR IM") && Host.shows(page, "Concurso de oyentes"));

        open(main, "Noticias", "Concurso de oyentes");
        option(main, "Concurso de oyentes", "EDITAR");
        Host.waitFor("the edit page", () -> Host.shows(page, "GUARDAR") && Host.shows(page, "Participa y gana entradas."));
    }

    /**
     * Each of these actions first shows a confirm dialog. confirm checks that the dialog's button
     * carries the verb, presses it and waits for the result text. The waits that follow check that
     * the list was reloaded with the change.
     */
    @Test
    public void duplicateDeleteStopStartAndUninstallAskFirstThenReload() {
        TuRadioInfo main = Host.signIn();
        ViewGroup page = Host.content(main);
        open(main, "Noticias", "Concurso de oyentes");
        option(main, "Concurso de oyentes", "DUPLICAR");
        // Before anything is sent, the duplicate dialog's datos view names the record that will be
        // copied.
        assertTrue(Host.shows(Host.dialog().findViewById(R.id.datos), "Concurso de oyentes"));
        confirm(main, "DUPLICAR", "Registro duplicado: Concurso de oyentes (copia)");
        Host.waitFor("the copy in the list", () -> Host.shows(page, "Concurso de oyentes (copia)"));

        // The copy is deleted without reopening the list, so this step needs the list to have
        // reloaded with the "(copia)" row.
        option(main, "Concurso de oyentes (copia)", "ELIMINAR");
        confirm(main, "ELIMINAR", "Registro eliminado: Concurso de oyentes (copia)");
        Host.waitFor("the list without the copy", () -> Host.shows(page, "Concurso de oyentes") && !Host.shows(page, "(copia)"));

        // The Auto DJ list is opened on a row that shows REPRODUCIENDO. Stopping must remove that
        // status and starting must bring it back, so these two steps have to run in this order.
        open(main, "Auto DJ", "REPRODUCIENDO");
        option(main, "Lista Principal", "DETENER AUTO DJ");
        confirm(main, "DETENER", "Auto DJ detenido: Lista Principal");
        Host.waitFor("the stopped list", () -> Host.shows(page, "Lista Principal") && !Host.shows(page, "REPRODUCIENDO"));
        option(main, "Lista Principal", "INICIAR AUTO DJ");
        confirm(main, "INICIAR", "Auto DJ iniciado: Lista Principal");
        Host.waitFor("the playing list", () -> Host.shows(page, "REPRODUCIENDO"));

        // The uninstall is reached from the link that matches "DULOS". Only the result message is
        // checked, not the list.
        open(main, "DULOS", "Podcast");
        option(main, "Podcast", "DESINSTALAR");
        confirm(main, "DESINSTALAR", "Podcast desinstalado");
    }

    /**
     * A POSICIÓN entry opens a picker dialog rather than a confirm dialog. Tapping item 4 is
     * expected to assign Posición 5, so picker items are counted from zero. After the modules
     * reload, the Anuncios row must then show POSICIÓN 5.
     */
    @Test
    public void aPositionIsPickedFromTheSevenAndTheModulesReload() {
        TuRadioInfo main = Host.signIn();
        ViewGroup page = Host.content(main);
        open(main, "DULOS", "Anuncios");
        option(main, "Anuncios", "POSICIÓN 2");
        // After the tap, the picker is the most recent AlertDialog, so getLatestAlertDialog
        // returns it.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(picker.isShowing());
        shadowOf(picker).clickOnItem(4);
        Host.waitFor("the bar", () -> Host.shows(main.findViewById(android.R.id.content), "Posición 5 asignada a Anuncios"));
        Host.waitFor("the modules again", () -> Host.texts(row(main, "Anuncios")).contains("POSICIÓN 5"));

        // a row whose button has no id sends an empty one and shows the server's answer
        optionOfARowWithoutId(main, "POSICIÓN 1");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Host.waitFor("the bar", () -> Host.shows(main.findViewById(android.R.id.content), "Posición no válida"));
    }

    /**
     * Publishing flips the row's badge from DESPUBLICADO to PUBLICADO and back again. The
     * published check also requires DESPUBLICADO to be gone, so a row that still shows the old
     * badge cannot pass.
     */
    @Test
    public void publishAndUnpublishFlipTheBadge() throws Exception {
        TuRadioInfo main = Host.signIn();
        String title = "Entrevista con la banda local";
        open(main, "Noticias", title);
        // At the start, this record is listed as unpublished.
        assertTrue(Host.shows(row(main, title), "DESPUBLICADO"));
        option(main, title, "PUBLICAR");
        Host.waitFor("the published badge", () -> Host.shows(row(main, title), "PUBLICADO") && !Host.shows(row(main, title), "DESPUBLICADO"));
        assertTrue(Host.shows(main.findViewById(android.R.id.content), "Publicado: " + title));
        option(main, title, "DESPUBLICAR");
        Host.waitFor("the unpublished badge", () -> Host.shows(row(main, title), "DESPUBLICADO"));

        // A published row bound again (as when the next page comes) offers only PUBLICAR once unpublished.
        String shown = "Nueva programación de verano";
        // The list adapter is a private field of PortadaFragment, so it is read by reflection.
        // notifyDataSetChanged then rebinds the visible rows. If the field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        Field field = PortadaFragment.class.getDeclaredField("adapter");
        field.setAccessible(true);
        ((ItemAdapter<?>) field.get(main.getFragmentManager().findFragmentById(R.id.contenido_fragmento))).notifyDataSetChanged();
        option(main, shown, "DESPUBLICAR");
        Host.waitFor("the unpublished badge", () -> Host.shows(row(main, shown), "DESPUBLICADO"));
        // Once the rebound row has been unpublished, its reopened sheet must no longer offer
        // DESPUBLICAR.
        Host.tap(row(main, shown), "OPCIONES");
        assertFalse(Host.shows(Host.dialog(), "DESPUBLICAR"));
        // A row without an id that asks to publish is expected to get "Registro no encontrado" in
        // the bar.
        optionOfARowWithoutId(main, "PUBLICAR");
        Host.waitFor("the bar", () -> Host.shows(main.findViewById(android.R.id.content), "Registro no encontrado"));
        // an acciones item with no name publishes too
        new ButtonListView(main).showButtons("[{\"tipo\":\"acciones\"}]", "si", id(main, title), "noticias", "", (text, state) -> { });
        // The sheet built from that single nameless acciones item still offers PUBLICAR. The id
        // comes from id(), so the request refers to a listed record. The callback passed in
        // ignores both of its arguments.
        Host.tap(Host.dialog(), "PUBLICAR");
        Host.waitFor("the bar", () -> Host.shows(main.findViewById(android.R.id.content), "Publicado: " + title));
    }

    /**
     * Two PUBLICAR taps are followed by one DESPUBLICAR, and the sheet must then offer PUBLICAR
     * and not DESPUBLICAR. The same steps run twice: once for a button inside a listado row, which
     * gives an AppItemView, and once for a bare button on a page, which gives an
     * OptionsFooterView.
     */
    @Test
    public void aRecordPublishedTwiceBeforeTheRepliesIsUnpublishedOnce() {
        TuRadioInfo main = Host.signIn();
        String title = "Entrevista con la banda local";
        // The array attribute holds JSON escaped with &quot; so that it fits inside an HTML
        // attribute. It lists one acciones entry, named PUBLICAR.
        String button = "<button array=\"[{&quot;tipo&quot;:&quot;acciones&quot;,&quot;nombre&quot;:&quot;PUBLICAR&quot;}]\" id=\"" + id(main, title) + "\" modulo=\"noticias\">OPCIONES</button>";
        // a record row of a list, and an options button on a page
        for (String markup : new String[]{"<listado><textos id=\"titulo\">" + title + "</textos>" + button + "</listado>", button}) {
            HTMLInterfacesAPI page = new HTMLInterfacesAPI(main);
            page.setText(markup);
            // The list is chosen by the type of the first child: publishedItems for an
            // AppItemView, entries otherwise. Its size is what the waits below count, and it is
            // expected to reach 2 after both PUBLICAR rounds.
            java.util.List<?> published = page.getChildAt(0) instanceof AppItemView
                    ? ((AppItemView) page.getChildAt(0)).publishedItems : ((OptionsFooterView) page.getChildAt(0)).entries;
            // The loop has no idle or wait between rounds, so the second PUBLICAR is tapped right
            // after the first.
            for (int i = 0; i < 2; i++) {
                Host.find(page, "OPCIONES").performClick();
                Host.find(Host.dialog(), "PUBLICAR").performClick();
            }
            Host.waitFor("both replies", () -> published.size() == 2);
            Host.find(page, "OPCIONES").performClick();
            Host.tap(Host.dialog(), "DESPUBLICAR");
            // A single DESPUBLICAR is expected to bring the list below two entries.
            Host.waitFor("the reply", () -> published.size() < 2);
            Host.find(page, "OPCIONES").performClick();
            assertFalse(Host.shows(Host.dialog(), "DESPUBLICAR"));
            assertTrue(Host.shows(Host.dialog(), "PUBLICAR"));
        }
    }

    /**
     * IMÁGENES on a news record and AUDIOS on an Auto DJ list each open an upload screen. That
     * screen is recognised by one of its labels.
     */
    @Test
    public void imagesAndAutoDjOpenTheirUploadScreens() {
        TuRadioInfo main = Host.signIn();
        ViewGroup page = Host.content(main);
        open(main, "Noticias", "Concurso de oyentes");
        option(main, "Concurso de oyentes", "IMÁGENES");
        Host.waitFor("the image upload screen", () -> Host.shows(page, "SELECCIONAR IMAGEN"));

        open(main, "Auto DJ", "Lista Principal");
        option(main, "Lista Principal", "AUDIOS");
        Host.waitFor("the audio upload screen", () -> Host.shows(page, "MP3"));
    }

    /** The id of a news record, as the server lists it. */
    private static String id(TuRadioInfo main, String title) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("<article id=\"(\\w+)\"[^>]*><span id=\"titulo\">" + title).matcher(Host.markup(main, "noticias"));
        assertTrue(m.find());
        return m.group(1);
    }

    /** Opens a module's list from the home page's link. */
    private static void open(TuRadioInfo main, String link, String shown) {
        // The home page is recognised by VER SITIO WEB. When it is not shown, the panel is pressed
        // only after the disco text is filled in, which is taken as the sign that loading has
        // settled.
        if (!Host.shows(Host.content(main), "VER SITIO WEB")) {
            Host.waitFor("the disk usage", () -> ((TextView) main.findViewById(R.id.disco)).getText().length() > 0);
            main.findViewById(R.id.panel).performClick();
            Host.waitFor("the home page", () -> Host.shows(Host.content(main), "VER SITIO WEB"));
        }
        Host.tap(Host.content(main), link);
        Host.waitFor("the list", () -> Host.shows(main.findViewById(R.id.rv), shown));
    }

    /** The row of the list that shows the title (an empty view while there is none). */
    private static View row(TuRadioInfo main, String title) {
        ViewGroup list = main.findViewById(R.id.rv);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(title)) {
                return list.getChildAt(i);
            }
        }
        return new View(main);
    }

    /** Opens the row's options and taps one. */
    private static void option(TuRadioInfo main, String title, String name) {
        Host.tap(row(main, title), "OPCIONES");
        // The main looper is paused, so it is idled after each tap. This lets the sheet, and later
        // the next screen, be shown before the next lookup.
        shadowOf(main.getMainLooper()).idle();
        Host.tap(Host.dialog(), name);
        shadowOf(main.getMainLooper()).idle();
    }

    /** Shows a listed row whose button carries no id, opens its options and taps one. */
    private static void optionOfARowWithoutId(TuRadioInfo main, String name) {
        // Replaces the page with a listado row whose button has modulo anuncios and no id. Its two
        // entries are a posicion entry named POSICIÓN 1 with id 1 and an acciones entry named
        // PUBLICAR, so name must be one of these two.
        PortadaFragment.htmlView.setText("<listado><textos id=\"titulo\">Sin id</textos><button modulo=\"anuncios\" array='["
                + "{\"tipo\":\"posicion\",\"nombre\":\"POSICIÓN 1\",\"id\":\"1\"},{\"tipo\":\"acciones\",\"nombre\":\"PUBLICAR\"}]'></button></listado>");
        PortadaFragment.htmlView.findViewById(R.id.opciones).performClick();
        shadowOf(main.getMainLooper()).idle();
        Host.tap(Host.dialog(), name);
        shadowOf(main.getMainLooper()).idle();
    }

    /** Checks the confirm dialog's verb, confirms and waits for the result bar. */
    private static void confirm(TuRadioInfo main, String verb, String result) {
        // Btneliminar is the confirming button whatever the verb. If the verb check fails, the
        // message lists all the texts in the dialog.
        View dialog = Host.dialog();
        assertTrue(Host.texts(dialog).toString(), Host.shows(dialog.findViewById(R.id.Btneliminar), verb));
        dialog.findViewById(R.id.Btneliminar).performClick();
        Host.waitFor("the bar " + result, () -> Host.shows(main.findViewById(android.R.id.content), result));
        // The generic failure text "Algo Salio Mal" must not appear, even though the expected
        // message did.
        assertFalse(Host.shows(main.findViewById(android.R.id.content), "Algo Salio Mal"));
    }
}
