/*
 * Robolectric tests of image uploads for the first news record. The screen starts GaleriasSelector
 * for a result, and pick answers it with files written to storage. The uploads go to the test
 * ApiServer, and listed reads the record's list back from it for assertions. Native graphics mode
 * lets real bitmaps be encoded and decoded, so the tests can check the size the server received.
 * The helpers are package-visible so other tests can reuse them.
 */
package admin.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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
import java.util.ArrayList;

import admin.TuRadioInfo;
import app.net.PrefsStore;
import galerias.index.GaleriasSelector;
import galerias.model.Image;
import host.Host;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageUploadTest {

    /**
     * Starts from 2 images and uploads 2 more for 4. It then drags the top row to the second place
     * and saves, and finally deletes the new top row.
     */
    @Test
    public void aRecordsImagesAreUploadedListedReorderedAndDeleted() throws Exception {
        TuRadioInfo main = Host.signIn();
        openImagesOfFirstNews(main);
        Host.waitFor("the two images", () -> Host.rows(main) == 2);

        main.findViewById(R.id.boton).performClick();
        pick(main, 5, Host.writeImage("portada.png", 400, 300), Host.writeImage("escenario.png", 300, 200));
        // First the file name appears in a progress row. The rows vanish once the list reloads
        // with four entries.
        Host.waitTimed("the progress rows", () -> Host.shows(Host.content(main), "escenario.png"));
        Host.waitTimed("the list with the uploads", () -> Host.rows(main) == 4 && !Host.shows(Host.content(main), "escenario.png"));
        // The list as it stood before the reorder is kept as the reference for the order and
        // delete checks.
        JSONArray listed = listed(main);
        assertEquals(4, listed.length());

        Host.dragRow(Host.list(main), R.id.mover, 0, 1);
        main.findViewById(R.id.guardar).performClick();
        // After saving, the key formerly at index 1 must come first; the assert then checks the
        // former first now sits second.
        Host.waitFor("the saved order", () -> key(listed(main), 0).equals(key(listed, 1)));
        assertEquals(key(listed, 0), key(listed(main), 1));

        // After the reorder, the top row holds the image originally at index 1. Its key must then
        // be absent from the three that remain.
        Host.top(Host.list(main)).findViewById(R.id.eliminar).performClick();
        shadowOf(main.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.Btneliminar).performClick();
        Host.waitFor("the deleted image gone", () -> Host.rows(main) == 3 && listed(main).length() == 3);
        JSONArray left = listed(main);
        for (int i = 0; i < left.length(); i++) {
            assertNotEquals(key(listed, 1), key(left, i));
        }
    }

    @Test
    public void aWideImageIsScaledDownAndASecondPickSendsOnlyItsOwnImage() throws Exception {
        TuRadioInfo main = Host.signIn();
        openImagesOfFirstNews(main);
        Host.waitFor("the two images", () -> Host.rows(main) == 2);

        main.findViewById(R.id.boton).performClick();
        pick(main, 5, Host.writeImage("ancha.png", 1600, 1000));
        Host.waitTimed("the first upload listed", () -> Host.rows(main) == 3 && !Host.shows(Host.content(main), "ancha.png"));
        // When an upload finishes, TuRadioInfo.categories is empty and the select button is
        // enabled again.
        assertTrue(TuRadioInfo.categories.isEmpty());
        assertTrue(main.findViewById(R.id.boton).isEnabled());
        // Index 2 is the new image, after the two already listed.
        Bitmap sent = uploaded(main, 2);
        assertEquals(900, sent.getWidth());
        assertEquals(563, sent.getHeight());

        main.findViewById(R.id.boton).performClick();
        // The file holds plain text bytes rather than image data. Only the valid file sent with it
        // must end up listed, so the count goes from 3 to 4.
        File broken = new File(android.os.Environment.getExternalStorageDirectory(), "rota.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(broken)) {
            out.write("no es una imagen".getBytes());
        }
        pick(main, 5, broken, Host.writeImage("estrecha.png", 300, 200));
        Host.waitTimed("the second upload listed", () -> Host.rows(main) == 4 && !Host.shows(Host.content(main), "estrecha.png"));
        assertEquals(4, listed(main).length());
        // An image 300 wide is below the scaling width and keeps its size.
        assertEquals(300, uploaded(main, 3).getWidth());
    }

    @Test
    public void progressReachesTheRowThroughTheMainScreenAndACancelFreesTheSelectButton() throws Exception {
        TuRadioInfo main = Host.signIn();
        openImagesOfFirstNews(main);
        Host.waitFor("the two images", () -> Host.rows(main) == 2);
        ApiServer.stop(); // the upload itself never gets through, so only the progress sent here counts

        main.findViewById(R.id.boton).performClick();
        pick(main, 5, Host.writeImage("corte.png", 300, 200));
        ViewGroup rows = main.findViewById(R.id.total);
        Host.waitTimed("the upload row", () -> rows.getChildCount() == 1);
        View row = rows.getChildAt(0);
        // An "ERROR" broadcast with progreso and the row's tag is expected to reach that row. The
        // row then shows "40% - corte.png" and sets its bar to 40.
        main.sendBroadcast(new Intent("ERROR").putExtra("progreso", "40").putExtra("tag", (String) row.getTag()));
        shadowOf(main.getMainLooper()).idle();
        assertTrue(Host.shows(row, "40% - corte.png"));
        assertEquals(40, ((ProgressBar) row.findViewById(R.id.loader)).getProgress());
        // The select button stays disabled while an upload row exists.
        assertFalse(main.findViewById(R.id.boton).isEnabled());

        // The row's own boton opens a confirmation; DETENER removes the row and frees the select
        // button.
        row.findViewById(R.id.boton).performClick();
        shadowOf(main.getMainLooper()).idle();
        Host.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "DETENER");
        shadowOf(main.getMainLooper()).idle();
        assertEquals(0, rows.getChildCount());
        assertTrue(TuRadioInfo.categories.isEmpty());
        assertTrue(main.findViewById(R.id.boton).isEnabled());
    }

    /** Main screen → Noticias → the first record's options → IMÁGENES. */
    static void openImagesOfFirstNews(TuRadioInfo main) {
        Host.tapText(Host.content(main), "Noticias");
        Host.waitFor("the news list", () -> Host.shows(Host.content(main), "Nueva programaci"));
        Host.content(main).findViewById(R.id.opciones).performClick();
        shadowOf(main.getMainLooper()).idle();
        Host.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "IMÁGENES");
        shadowOf(main.getMainLooper()).idle();
    }

    /** Answers the gallery the screen opened with the files, as the picker would. */
    static void pick(Activity activity, int limit, File... files) {
        // pick first asserts that the screen asked for GaleriasSelector with the expected limit
        // extra.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(GaleriasSelector.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(limit, asked.intent.getIntExtra("limit", 0));
        ArrayList<Image> images = new ArrayList<>();
        for (File f : files) {
            // Image ids come from the file name's hash modulo 1000 made positive, so they fall in
            // 0 to 999.
            images.add(new Image(Math.abs(f.getName().hashCode() % 1000), f.getName(), f.getPath()));
        }
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
    }

    /** The record's images as the server lists them (E7). */
    static JSONArray listed(Activity activity) {
        // The "UPLOAD_REF" preference names the list that Host.apiList reads from the server.
        return Host.apiList(activity, PrefsStore.getInstance().getPref(activity, "UPLOAD_REF"));
    }

    /** The i-th listed image, as the server serves it. */
    static Bitmap uploaded(Activity activity, int i) throws Exception {
        // Each listed entry's "ips" field is a URL. The image is fetched from it and decoded as
        // the server serves it.
        try (java.io.InputStream in = new java.net.URL(listed(activity).getJSONObject(i).getString("ips")).openStream()) {
            return BitmapFactory.decodeStream(in);
        }
    }

    static String key(JSONArray a, int i) {
        // Keys identify the same image across lists taken before and after a change.
        return a.optJSONObject(i).optString("key");
    }
}
