/*
 * Robolectric tests that drive the signed-in admin app through its auto-DJ audio screens against
 * the test server: picked mp3 files are uploaded, then the rows on screen are compared with the
 * server's listing, reordered by dragging and saving, and deleted. The audio picker is never
 * opened; pick() takes the pending start-for-result request, checks it and answers it as the
 * picker would. listed() asks the server for the list whose id is stored under the "UPLOAD_REF"
 * preference, so it needs that preference set first; the second test stores it itself from the
 * module page through ref().
 */
package admin.autodj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.turadioinfo.paneladmin.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import admin.TuRadioInfo;
import app.net.PrefsStore;
import audios.selector.data.model.AudioItem;
import audios.selector.index.AudiosSelector;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AutoDjTest {

    @Test
    public void autoDjAudiosAreUploadedListedReorderedAndDeleted() throws Exception {
        TuRadioInfo main = Host.signIn();
        Host.tapText(Host.content(main), "Auto DJ");
        // Only the list screen is waited for here; the seed holds two audios, which the wait on
        // rows after the options dialog confirms.
        Host.waitFor("the auto-DJ lists", () -> Host.shows(Host.content(main), "Lista Principal"));
        Host.content(main).findViewById(R.id.opciones).performClick();
        // With the looper paused, the click only queues the dialog's work; idling the main looper
        // shows the options dialog before getLatestDialog reads it.
        shadowOf(main.getMainLooper()).idle();
        Host.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "AUDIOS");
        Host.waitFor("the two audios", () -> Host.rows(main) == 2);

        Host.tapText(Host.content(main), "SELECCIONAR MP3");
        // pick must follow the tap that started the picker; otherwise there is no pending request
        // and reading its intent fails.
        pick(main, audio("entrada.mp3"), audio("cierre.mp3"));
        // While uploading, a progress row shows the full file name with its extension; the list
        // rows show the name without it.
        Host.waitTimed("the progress rows", () -> Host.shows(Host.content(main), "cierre.mp3"));
        // Four rows means the two seed audios plus both uploads, and the missing "cierre.mp3" text
        // means the progress rows are gone.
        Host.waitTimed("the list with the uploads", () -> Host.rows(main) == 4 && !Host.shows(Host.content(main), "cierre.mp3"));
        assertTrue(Host.shows(Host.list(main), "entrada") && Host.shows(Host.list(main), "cierre"));
        // This snapshot of the server's order, taken before the drag, is the reference for the
        // reorder and delete checks below.
        JSONArray listed = listed(main);
        assertEquals(4, listed.length());

        Host.dragRow(Host.list(main), R.id.mover, 0, 1);
        Host.tapText(Host.content(main), "GUARDAR");
        // Dragging row 0 onto row 1 swaps them; with ids [a, b, c, d] the saved listing starts [b,
        // a, ...], so the new first id equals the old second.
        Host.waitFor("the saved order", () -> id(listed(main), 0).equals(id(listed, 1)));
        assertEquals(id(listed, 0), id(listed(main), 1));

        // After the swap the top row holds the audio that was second in the snapshot, so that is
        // the one deleted.
        Host.top(Host.list(main)).findViewById(R.id.eliminar).performClick();
        shadowOf(main.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.Btneliminar).performClick();
        Host.waitFor("the deleted audio gone", () -> listed(main).length() == 3 && Host.rows(main) == 3);
        // Every id left on the server must differ from the deleted audio's id.
        for (int i = 0; i < 3; i++) {
            assertTrue(!id(listed(main), i).equals(id(listed, 1)));
        }
    }

    @Test
    public void cargarAudiosUploadsToTheListItShows() throws Exception {
        TuRadioInfo main = Host.signIn();
        // CargarAudios uploads to the list stored under this key, and listed(main) reads the same
        // key to check the server's side.
        PrefsStore.getInstance().savePref(main, ref(main), "UPLOAD_REF");
        // No screen of the app starts CargarAudios; it is started as the system would.
        Activity cargar = Robolectric.buildActivity(CargarAudios.class).setup().get();
        Host.waitFor("the two audios", () -> Host.rows(cargar) == 2);

        Host.tapText(cargar.findViewById(android.R.id.content), "SELECCIONAR MP3");
        // the second file is gone by the time it is sent; the first one's upload is still reported
        pick(cargar, audio("jingle.mp3"), new File(android.os.Environment.getExternalStorageDirectory(), "borrado.mp3"));
        // Three rows are the two seed audios plus jingle; the missing file adds none.
        Host.waitTimed("the list with the upload", () -> Host.rows(cargar) == 3);
        assertTrue(Host.shows(Host.list(cargar), "jingle"));
        assertEquals(3, listed(main).length());
    }

    /** The id of the seed's auto-DJ list, as the server's module page gives it. */
    static String ref(Activity activity) throws Exception {
        String page = Host.markup(activity, "autodj");
        // The greedy (?s).* runs across lines and captures the id of the last article tag on the
        // page; the whole page is replaced by that id, and with no article tag the page comes back
        // unchanged.
        return page.replaceAll("(?s).*<article id=\"([^\"]+)\".*", "$1");
    }

    static File audio(String name) throws Exception {
        // The file lands in Robolectric's external storage directory and is overwritten if it
        // already exists.
        File f = new File(android.os.Environment.getExternalStorageDirectory(), name);
        try (FileOutputStream out = new FileOutputStream(f)) {
            // The content is a short text, not real audio, encoded with the platform default
            // charset.
            out.write(("ID3 audio de prueba " + name).getBytes());
        }
        return f;
    }

    /** Answers the audio picker the screen opened with the files, as the picker would. */
    static void pick(Activity activity, File... files) {
        // This takes the pending request off the queue, so each request can be answered only once.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(AudiosSelector.class.getName(), asked.intent.getComponent().getClassName());
        // A missing MaxNumber extra would read as 0 and fail, so the screen must pass a limit of
        // 5.
        assertEquals(5, asked.intent.getIntExtra("MaxNumber", 0));
        ArrayList<AudioItem> audios = new ArrayList<>();
        for (File f : files) {
            audios.add(new AudioItem(f.getPath(), f.getName()));
        }
        // The files come back as RESULT_OK under the "ResultPickAudio" key, the same intent the
        // screen's result handler reads.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickAudio", audios));
    }

    /** The auto-DJ list's audios as the server lists them (E9). */
    static JSONArray listed(Activity activity) {
        // If the preference is unset, the concatenation puts the text "null" into the query.
        return Host.apiList(activity, "autodj&referencia=&interface=index_audios/"
                + PrefsStore.getInstance().getPref(activity, "UPLOAD_REF"));
    }

    static String id(JSONArray a, int i) {
        // optJSONObject gives null past the end of the array, so an index out of range throws
        // here; a missing "id" gives an empty string.
        return a.optJSONObject(i).optString("id");
    }
}
