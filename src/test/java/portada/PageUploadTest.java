/*
 * Checks the upload paths reached from panel pages: a page's multi-image button, the app icon, the
 * favicon box, the logo, the editor toolbar's image and a page's audio button. Each test signs in,
 * taps the control, and answers the picker activity that the app started for a result with files
 * written to external storage. Outcomes are awaited with Host.waitTimed, which also moves the
 * looper clock forward so delayed posts such as a page reload run. A reload shows up as a new
 * fragment instance in the content container.
 */
package portada;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.turadioinfo.paneladmin.R;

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
import app.net.PrefsStore;
import audios.selector.data.model.AudioItem;
import galerias.model.Image;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PageUploadTest {

    @Test
    public void aPagesUploadButtonSendsUpToItsLimitAndThePageReloads() throws Exception {
        TuRadioInfo main = Host.signIn();
        openFirstRecord(main, "Noticias", "Nueva programaci");
        // The greedy pattern keeps only the text after the last slash, so a reference like
        // noticias/7 gives 7.
        String record = PrefsStore.getInstance().getPref(main, "COMP_REF_ID").replaceAll(".*/", "");
        // The fragment is kept so the wait below can tell a reload apart by identity.
        Fragment page = main.getFragmentManager().findFragmentById(R.id.contenido_fragmento);

        Host.tapText(Host.content(main), "SUBIR IM");
        // The button must ask for at most three images, and two are sent back.
        pickImages(main, 3, Host.writeImage("foto1.png", 200, 150), Host.writeImage("foto2.png", 200, 150));
        Host.waitTimed("the page reloaded", () -> main.getFragmentManager().findFragmentById(R.id.contenido_fragmento) != page
                && Host.shows(Host.content(main), "SUBIR IM"));
        // The count of four covers the record's earlier images plus the two just uploaded, read
        // back from the server's list for that record.
        assertEquals(4, Host.apiList(main, "noticias&interface=index_imagenes/" + record + "/").length());
    }

    @Test
    public void theAppIconTheUploadBoxAndTheLogoShowTheirNewImageInPlace() throws Exception {
        TuRadioInfo main = Host.signIn();
        Host.tapText(Host.content(main), "App");
        Host.waitFor("the app page", () -> Host.shows(Host.content(main), "App Android"));
        // The image view is taken before the pick, and the new 64-pixel-wide bitmap shows that it
        // was updated in place.
        ImageView icon = PortadaFragment.secondLogoView.findViewById(R.id.img);
        PortadaFragment.secondLogoView.findViewById(R.id.boton).performClick();
        pickImages(main, 1, Host.writeImage("icono_nuevo.png", 64, 48));
        Host.waitTimed("the new icon", () -> width(icon.getDrawable()) == 64);

        main.findViewById(R.id.ajustesweb).performClick();
        Host.waitFor("the site settings", () -> Host.shows(Host.content(main), "Favicon del sitio"));
        // The favicon upload box is reached through the fragment's field, since that box has no
        // static reference.
        View uploadBox = ((PortadaFragment) main.getFragmentManager().findFragmentById(R.id.contenido_fragmento)).uploadView;
        ImageView box = uploadBox.findViewById(R.id.img);
        uploadBox.findViewById(R.id.boton).performClick();
        pickImages(main, 1, Host.writeImage("favicon.png", 32, 24));
        Host.waitTimed("the new favicon", () -> width(box.getDrawable()) == 32);

        main.findViewById(R.id.datoswt).performClick();
        Host.waitFor("the site data", () -> PortadaFragment.logoView.getParent() != null);
        ImageView logo = PortadaFragment.logoView.findViewById(R.id.img);
        PortadaFragment.logoView.findViewById(R.id.boton).performClick();
        pickImages(main, 1, Host.writeImage("logo_nuevo.png", 120, 60));
        Host.waitTimed("the new logo", () -> width(logo.getDrawable()) == 120);
    }

    @Test
    public void anImageFromTheEditorsToolbarGoesIntoTheText() throws Exception {
        TuRadioInfo main = Host.signIn();
        openFirstRecord(main, "Noticias", "Nueva programaci");
        // The editor view is static, and its first EditText, found depth-first, is where the image
        // must land.
        EditText text = firstEditText(elnevo.radioinfoapi.RichContentView.editor);
        text.requestFocus();
        shadowOf(main.getMainLooper()).idle();
        // Focusing the text shows the editor toolbar, whose image button starts the picker.
        assertEquals(View.VISIBLE, PortadaFragment.editorToolbar.getVisibility());

        PortadaFragment.editorToolbar.findViewById(R.id.img).performClick();
        pickImages(main, 1, Host.writeImage("en_texto.png", 80, 40));
        // The uploaded image is inserted into the text as a link that contains /files/.
        Host.waitTimed("the image in the text", () -> Html.toHtml(text.getText()).contains("/files/"));
    }

    /**
     * Searches depth-first in preorder and returns null when no EditText is found.
     */
    static EditText firstEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
            if (e != null) {
                return e;
            }
        }
        return null;
    }

    @Test
    public void anAudioFromAPageIsUploadedAndThePageReloads() throws Exception {
        TuRadioInfo main = Host.signIn();
        // upload buttons with no limite take one file
        elnevo.radioinfoapi.HTMLInterfacesAPI buttons = new elnevo.radioinfoapi.HTMLInterfacesAPI(main);
        buttons.setText("<upload_boton>{fa-image} SUBIR</upload_boton><upload_audio>{fa-music} SUBIR AUDIO</upload_audio>");
        assertTrue(Host.shows(buttons, "SUBIR AUDIO"));
        // The static limit reflects the last upload element that was built, so it is read right
        // after setText.
        assertEquals(1, elnevo.radioinfoapi.elements.LimitedTextElement.limit);
        openFirstRecord(main, "Podcast", "Episodio 1");
        Fragment page = main.getFragmentManager().findFragmentById(R.id.contenido_fragmento);

        Host.tapText(Host.content(main), "SUBIR AUDIO");
        ShadowActivity.IntentForResult asked = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, asked.intent.getIntExtra("MaxNumber", 0));
        // The file does not exist yet, so the first result refers to a missing audio.
        File f = new File(android.os.Environment.getExternalStorageDirectory(), "saludo.mp3");
        ArrayList<AudioItem> audios = new ArrayList<>();
        audios.add(new AudioItem(f.getPath(), f.getName()));
        // an audio whose file is gone leaves no upload dialog open
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickAudio", audios));
        shadowOf(main.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        Host.tapText(Host.content(main), "SUBIR AUDIO");
        asked = shadowOf(main).getNextStartedActivityForResult();
        // Writing a few bytes makes the same path exist, so the second result goes through the
        // upload.
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write("ID3 saludo".getBytes());
        }
        shadowOf(main).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("ResultPickAudio", audios));
        Host.waitTimed("the page reloaded with the audio", () -> main.getFragmentManager().findFragmentById(R.id.contenido_fragmento) != page
                && Host.shows(Host.content(main), "saludo"));
        assertNotSame(page, main.getFragmentManager().findFragmentById(R.id.contenido_fragmento));
    }

    /** Main screen → a module → its first record's options → EDITAR. */
    static void openFirstRecord(TuRadioInfo main, String module, String record) {
        // Taps the module label, waits for the given record to be listed, opens the first options
        // button in the container, idles so its dialog shows, and then chooses EDITAR.
        Host.tapText(Host.content(main), module);
        Host.waitFor("the list", () -> Host.shows(Host.content(main), record));
        Host.content(main).findViewById(R.id.opciones).performClick();
        shadowOf(main.getMainLooper()).idle();
        Host.tapText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "EDITAR");
        Host.waitFor("the record page", () -> Host.shows(Host.content(main), "GUARDAR"));
    }

    static void pickImages(Activity activity, int limit, File... files) {
        // Takes the intent started for a result by the preceding tap, so it must run after that
        // tap, and checks the picker's limit extra.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(limit, asked.intent.getIntExtra("limit", 0));
        ArrayList<Image> images = new ArrayList<>();
        for (File f : files) {
            // The id is the name's hash masked to 12 bits, so it falls in 0 to 4095.
            images.add(new Image(f.getName().hashCode() & 0xfff, f.getName(), f.getPath()));
        }
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", images));
    }

    static int width(Drawable d) {
        // Returns -1 for null and for drawables without a bitmap, so waits on a width keep going
        // until the new bitmap is set.
        return d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap().getWidth() : -1;
    }
}
