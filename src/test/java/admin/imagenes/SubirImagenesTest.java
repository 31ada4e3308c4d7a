/*
 * Robolectric test that creates a record with images from a module's configuration page and then
 * works its image upload screen, SubirImagenes, against the test server. It checks that a failed
 * upload is not sent again with the next pick, that a picked file that is not an image is skipped
 * while the files after it are still sent, and that reordering and deleting reach the server's
 * listing. The screen's intent extra under the key "null" carries the record reference that
 * listed() splits to query the server. pick() answers the gallery picker request the screen
 * started, so each call must follow a tap on the upload button.
 */
package admin.imagenes;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.turadioinfo.paneladmin.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import admin.TuRadioInfo;
import galerias.index.GaleriasSelector;
import galerias.model.Image;
import host.Host;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubirImagenesTest {

    @Test
    public void aNewRecordsImagesAreUploadedListedReorderedAndDeleted() throws Exception {
        TuRadioInfo main = Host.signIn();
        Host.tapText(Host.content(main), "MÓDULOS");
        Host.waitFor("the modules", () -> Host.shows(Host.content(main), "Noticias"));
        // With the looper paused, the options click queues its dialog, so the looper is idled
        // before the CONFIGURAR button is looked up in it.
        Host.content(main).findViewById(R.id.opciones).performClick();
        shadowOf(main.getMainLooper()).idle();
        Host.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "CONFIGURAR");
        Host.waitFor("the module page", () -> Host.shows(Host.content(main), "NUEVO REGISTRO CON IM"));
        Host.tapText(Host.content(main), "NUEVO REGISTRO CON IM");
        // The form is ready only once the latest dialog exists and holds its signup button.
        Host.waitFor("the form", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.signup) != null);
        Dialog form = ShadowDialog.getLatestDialog();
        ((EditText) form.findViewById(R.id.customOptionLL).findViewWithTag("titulo")).setText("Festival de invierno");
        form.findViewById(R.id.signup).performClick();
        // The form's submit starts the upload screen as a new activity, and the test waits until
        // that start is recorded.
        Host.waitFor("the upload screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        SubirImagenes screen = (SubirImagenes) Host.next(main);
        Host.waitFor("the empty list", () -> Host.shows(screen.findViewById(R.id.msj), "REGISTRO CREADO CON EXITO"));
        // The reference has the shape "ids=admin=TIPO" that listed() expects.
        String ref = screen.getIntent().getStringExtra("null");

        // an upload that fails is not sent again with the next pick
        ApiServer.stop();
        screen.findViewById(R.id.boton).performClick();
        pick(screen, Host.writeImage("cartel0.png", 400, 300));
        Host.waitTimed("the upload error", () -> Host.shows(screen.getWindow().getDecorView(), "ERROR! Al subir"));
        ApiServer.start();

        // a picked file that is no image is left out, and the images after it are still sent
        File broken = new File(android.os.Environment.getExternalStorageDirectory(), "roto.png");
        try (FileOutputStream out = new FileOutputStream(broken)) {
            out.write("no es una imagen".getBytes());
        }
        // Each round sends the broken file plus one new image; a row count equal to the round
        // number shows that neither cartel0.png nor roto.png was added.
        for (int i = 1; i <= 2; i++) {
            screen.findViewById(R.id.boton).performClick();
            pick(screen, broken, Host.writeImage("cartel" + i + ".png", 400, 300));
            // The lambda needs an effectively final copy of the loop counter.
            int n = i;
            Host.waitTimed("the list of " + n, () -> Host.rows(screen) == n);
        }
        // The server's order before the drag, kept as the reference for the swap and delete
        // checks.
        JSONArray listed = listed(screen, ref);
        assertEquals(2, listed.length());

        Host.dragRow(Host.list(screen), R.id.mover, 0, 1);
        screen.findViewById(R.id.guardar).performClick();
        // Dragging row 0 onto row 1 and saving swaps them, so the new first key equals the old
        // second key.
        Host.waitFor("the saved order", () -> key(listed(screen, ref), 0).equals(key(listed, 1)));

        // After the swap the top row holds the image that was second, so the one left must be the
        // snapshot's first.
        Host.top(Host.list(screen)).findViewById(R.id.eliminar).performClick();
        shadowOf(screen.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.Btneliminar).performClick();
        Host.waitFor("the deleted image gone", () -> listed(screen, ref).length() == 1);
        assertEquals(key(listed, 0), key(listed(screen, ref), 0));
        Host.waitFor("the result message", () -> Host.shows(screen.getWindow().getDecorView(), "Imagen eliminada"));
    }

    static void pick(Activity activity, File... files) {
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GaleriasSelector.class.getName(), asked.intent.getComponent().getClassName());
        // A missing "limit" extra reads as 0 and fails; the screen must ask for at most 5 images.
        assertEquals(5, asked.intent.getIntExtra("limit", 0));
        ArrayList<Image> images = new ArrayList<>();
        for (File f : files) {
            // Masking the name's hash with 0xfff gives an id from 0 to 4095, the same for the same
            // file name on every run.
            images.add(new Image(f.getName().hashCode() & 0xfff, f.getName(), f.getPath()));
        }
        // The picked images come back as RESULT_OK under the "images" key.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
    }

    /** The record's images as the server lists them (E7), from the screen's "ids=admin=TIPO". */
    static JSONArray listed(Activity activity, String ref) {
        // For "ids=admin=TIPO" this queries "admin&interface=index_imagenes/ids/"; the third part
        // is not used.
        String[] p = ref.split("=");
        return Host.apiList(activity, p[1] + "&interface=index_imagenes/" + p[0] + "/");
    }

    static String key(JSONArray a, int i) {
        // Past the end of the array optJSONObject gives null and this throws; a missing "key"
        // gives an empty string.
        return a.optJSONObject(i).optString("key");
    }
}
