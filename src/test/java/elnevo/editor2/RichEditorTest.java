/*
 * Tests the rich editor of a record's edit page and the HTML it saves and loads. Two tests go
 * through the whole app. editRecord opens a record through OPCIONES and then EDITAR. The test
 * edits the text, image, audio, video and link blocks inside RichContentView.editor, saves with
 * GUARDAR, and fetches the record's public page from ApiServer with get to check the markup. It
 * then opens the record again to check that the same content loads back. A third test builds a
 * RichEditor alone in a plain activity and checks setHtml. The helpers read the static
 * RichContentView.editor, so they need editRecord to have waited until it is attached.
 */
package elnevo.editor2;

import static elnevo.radioinfoapi.elements.FormTest.all;
import static elnevo.radioinfoapi.elements.FormTest.idle;
import static elnevo.radioinfoapi.elements.FormTest.tap;
import static elnevo.radioinfoapi.elements.FormTest.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Spinner;

import com.turadioinfo.paneladmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import admin.TuRadioInfo;
import admin.player.ExoPlayerActivity;
import app.net.PrefsStore;
import elnevo.radioinfoapi.RichContentView;
import galerias.index.GaleriasSelector;
import galerias.model.Image;
import host.Host;
import server.ApiServer;

@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RichEditorTest {

    @Test
    public void stylesAndAPickedImageGoOutAsHtmlAndComeBack() throws Exception {
        TuRadioInfo main = Host.signIn();
        editRecord(main, "Noticias", "Concurso de oyentes");
        EditText text = texts().get(0);
        assertEquals("Participa y gana entradas.", text.getText().toString().trim());
        text.requestFocus();
        idle();
        // Focusing the first text block is expected to show the formatting bar, the layout view.
        assertEquals(View.VISIBLE, main.findViewById(R.id.layout).getVisibility());

        text.setSelection(text.length());
        // With the caret at the end of the text, img starts GaleriasSelector for a result. The
        // test writes a real 8×8 PNG into the cache and returns it as one Image in the "images"
        // extra. Each check of the wait then idles the looper for 250 ms until an image block's
        // tag ends with foto.png.
        main.findViewById(R.id.img).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(GaleriasSelector.class.getName(), pick.intent.getComponent().getClassName());
        File png = new File(main.getCacheDir(), "foto.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<Image> picked = new ArrayList<>();
        picked.add(new Image(1, "foto.png", png.getPath()));
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("images", picked));
        Host.waitFor("the image block", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return imageUrl() != null && imageUrl().endsWith("foto.png");
        });

        // The first text block is looked up again after the image block is added, and its content
        // must be unchanged.
        text = texts().get(0);
        assertEquals("Participa y gana entradas.", text.getText().toString().trim());
        text.requestFocus();
        // The offsets in "Participa y gana entradas." are: 0–9 is "Participa", 10–11 is "y", 12–16
        // is "gana" and 17–25 is "entradas".
        text.setSelection(0, 9);
        main.findViewById(R.id.action_bold).performClick();
        text.setSelection(10, 11);
        main.findViewById(R.id.action_italic).performClick();
        text.setSelection(0, 9);
        main.findViewById(R.id.action_underline).performClick();
        text.setSelection(0, 11);
        // Underline was first applied to 0–9. Pressing it again over 0–11 is expected to leave no
        // UnderlineSpan anywhere in 0–11, while the bold on "Participa" stays.
        main.findViewById(R.id.action_underline).performClick();
        assertEquals(0, text.getText().getSpans(0, 11, UnderlineSpan.class).length);
        assertTrue(styled(text.getText(), "Participa", Typeface.BOLD));
        text.setSelection(12, 16);
        main.findViewById(R.id.action_underline).performClick();
        text.setSelection(17, 25);
        ((Spinner) main.findViewById(R.id.fuentes)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The id is read while the edit page is still shown, because GUARDAR goes back to the
        // list.
        String id = recordId(main);
        tap(Host.content(main), "GUARDAR");
        Host.waitFor("the bar and the list", () -> Host.shows(main.findViewById(android.R.id.content), "Cambios guardados")
                && Host.shows(Host.content(main), "Entrevista con la banda local"));
        // Fetches the record's public page over HTTP. The b, i, u and span tags must be there,
        // along with an img whose URL is the one the image block's tag holds.
        String site = get(ApiServer.HOST + "sitio/1001/r/" + id);
        assertTrue(site, site.contains("<b>Participa</b> <i>y</i> <u>gana</u> <span style=\"font-size:32px\";>"));
        assertTrue(site, site.contains("font-size:32px\";>entradas</span>"));
        assertTrue(site, site.contains("<img src=\"" + imageUrl() + "\"/>"));

        editRecord(main, "Noticias", "Concurso de oyentes");
        // After reloading, the styles come back as spans, and "gana" must carry exactly one
        // UnderlineSpan.
        Spanned back = texts().get(0).getText();
        assertEquals("Participa y gana entradas.", back.toString().trim());
        assertTrue(styled(back, "Participa", Typeface.BOLD) && styled(back, "y", Typeface.ITALIC));
        assertEquals(1, back.getSpans(12, 16, UnderlineSpan.class).length);
        Host.waitFor("the image again", () -> imageUrl() != null && imageUrl().endsWith("foto.png"));
    }

    @Test
    public void audioVideoAndLinkBlocksPlayEditPreviewAndGoBackAsHtml() throws Exception {
        TuRadioInfo main = Host.signIn();
        editRecord(main, "Podcast", "Episodio 1: Bienvenida");
        String audio = ApiServer.HOST + "files/1001/tema1.wav";
        // The audio block is the parent of the mensaje view, and its url text holds the file URL.
        // The video block must show its card title and a loaded thumbnail drawable before the
        // clicks.
        View audioBlock = (View) RichContentView.editor.findViewById(R.id.mensaje).getParent();
        TextView audioUrl = audioBlock.findViewById(R.id.url);
        assertEquals(audio, audioUrl.getText().toString());
        View video = RichContentView.editor.findViewById(R.id.edit_imageView_iframe);
        View videoBlock = (View) video.getParent();
        Host.waitFor("the video card", () -> Host.shows(videoBlock, "Video 123") && ((ImageView) video).getDrawable() != null);

        // Tapping the audio URL or the video block starts ExoPlayerActivity. For the audio, its
        // URL is stored in PrefsStore under VIDEOID.
        audioUrl.performClick();
        assertEquals(ExoPlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertEquals(audio, PrefsStore.getInstance().getPref(main, "VIDEOID"));
        videoBlock.performClick();
        assertEquals(ExoPlayerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // editar opens a dialog whose edit field is pre-filled with the current URL. Pressing ok
        // writes the new URL back to the block's url text.
        audioBlock.findViewById(R.id.editar).performClick();
        View link = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        EditText address = link.findViewById(R.id.edit);
        assertEquals(audio, address.getText().toString());
        address.setText(ApiServer.HOST + "files/1001/tema2.wav");
        link.findViewById(R.id.ok).performClick();
        assertEquals(ApiServer.HOST + "files/1001/tema2.wav", audioUrl.getText().toString());

        // The link's text had focus before, and the text changes and the focus moves before the preview comes.
        EditText text = texts().get(0);
        EditText last = texts().get(texts().size() - 1);
        text.requestFocus();
        idle();
        last.requestFocus();
        idle();
        // touch places the caret three characters into "nuestro sitio", as a finger tap would. The
        // text then gets an insertion at offset 0 and focus moves away. The wait expects the
        // linked words to become "Radio Demo" with "Hola. " kept, and the last block left
        // unchanged.
        touch(text, text.getText().toString().indexOf("nuestro sitio") + 3);
        text.getText().insert(0, "Hola. ");
        last.requestFocus();
        Host.waitFor("the page title in place of the link", () -> text.getText().toString().contains("Hola. Presentación del equipo. Visite Radio Demo"));
        assertEquals("Hasta pronto.", last.getText().toString().trim());

        String id = recordId(main);
        tap(Host.content(main), "GUARDAR");
        Host.waitFor("the list", () -> Host.shows(Host.content(main), "Episodio 2"));
        String site = get(ApiServer.HOST + "sitio/1001/r/" + id);
        // The saved page must keep the link as an anchor to the site's address, and the audio
        // source must be the edited tema2.wav.
        assertTrue(site, site.contains("Visite ") && site.contains("<a href=\"" + ApiServer.HOST + "sitio/1001/\">Radio Demo</a></p>"));
        assertTrue(site, site.contains("src='" + ApiServer.HOST + "files/1001/tema2.wav'"));

        editRecord(main, "Podcast", "Episodio 1: Bienvenida");
        List<String> blocks = new ArrayList<>();
        // Walks the editor's direct children and records each one by its kind. The expected result
        // is four entries in order: the first text, the audio URL, a "video" marker for the video
        // block and the last text.
        ViewGroup container = (ViewGroup) RichContentView.editor.getChildAt(0);
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (v instanceof EditText) blocks.add(((EditText) v).getText().toString().trim());
            if (v.findViewById(R.id.url) != null) blocks.add(((TextView) v.findViewById(R.id.url)).getText().toString());
            if (v.findViewById(R.id.edit_imageView_iframe) != null) blocks.add("video");
        }
        assertEquals(List.of("Hola. Presentación del equipo. Visite Radio Demo", ApiServer.HOST + "files/1001/tema2.wav", "video", "Hasta pronto."), blocks);

        // With the audio and video deleted, a backspace at the start of the last text joins it to the first one.
        for (int i = 0; i < 2; i++) {
            // findViewById returns the first close button in the tree. Two rounds therefore remove
            // the audio block and then the video block, each confirmed through Btneliminar, with
            // 400 ms of idle for the removal.
            RichContentView.editor.findViewById(R.id.image_close).performClick();
            ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewById(R.id.Btneliminar).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        }
        // Once both media blocks are gone, texts().get(1) is "Hasta pronto.". A DEL key at offset
        // 0 is expected to merge it into the first block. The caret must then sit at the join, at
        // the length of the first block's earlier text.
        EditText end = texts().get(1);
        end.requestFocus();
        end.setSelection(0);
        end.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals(1, texts().size());
        assertEquals("Hola. Presentación del equipo. Visite Radio DemoHasta pronto.", texts().get(0).getText().toString().trim());
        assertEquals("Hola. Presentación del equipo. Visite Radio Demo".length(), texts().get(0).getSelectionStart());
    }

    @Test
    public void loadedHtmlKeepsEscapedTextTheStylesAndTheTextAfterAnImage() {
        // The editor is built in a bare activity, so this case depends only on setHtml.
        RichEditor editor = new RichEditor(Robolectric.buildActivity(Activity.class).setup().get());
        editor.setHtml("<p dir=\"ltr\">Si 1&nbsp; &lt; 2 escribe &lt;b&gt; &amp;amp; <span style=\"color: rgb(255, 0, 0); text-decoration: line-through\">rojo</span>"
                + "<img src=\"" + ApiServer.HOST + "files/1001/foto.png\"> y despu&#233;s</p>");
        List<EditText> texts = new ArrayList<>();
        for (View v : all(editor)) if (v instanceof EditText) texts.add((EditText) v);
        Spanned first = texts.get(0).getText();
        assertEquals("Si 1\u00a0 < 2 escribe <b> &amp; rojo", first.toString());
        // The inline style on "rojo" must give Color.RED from rgb(255, 0, 0) and a
        // StrikethroughSpan from line-through. Both are checked on the last character.
        assertEquals(Color.RED, first.getSpans(first.length() - 1, first.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(1, first.getSpans(first.length() - 1, first.length(), StrikethroughSpan.class).length);
        assertEquals("y después", texts.get(1).getText().toString().trim());
    }

    // ---------------------------------------------------------------- helpers

    /** A tap on the text at the given offset, as the finger would give it. */
    static void touch(EditText text, int offset) {
        // Turns a text offset into view coordinates. x is the offset's horizontal position plus
        // the padding minus the scroll, and y is the middle of the offset's line. This needs the
        // text to be laid out already, because getLayout returns null before that. An UP event
        // follows the DOWN 50 ms later at the same point.
        android.text.Layout layout = text.getLayout();
        int line = layout.getLineForOffset(offset);
        float x = layout.getPrimaryHorizontal(offset) + text.getTotalPaddingLeft() - text.getScrollX();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + text.getTotalPaddingTop() - text.getScrollY();
        long now = android.os.SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Opens a record's edit page from the home page (module link) or the module's list: the row's OPCIONES, EDITAR. */
    static void editRecord(TuRadioInfo main, String module, String title) {
        // Either the home page is shown, with a link that starts with the module name and " (", or
        // the list already shows the title. The link is tapped only in the first case.
        Host.waitFor("the home page or the list", () -> Host.shows(Host.content(main), module + " (") || Host.shows(Host.content(main), title));
        if (!Host.shows(Host.content(main), title)) tap(Host.content(main), module + " (");
        Host.waitFor("the list", () -> Host.shows(Host.content(main), title) && Host.shows(Host.content(main), "OPCIONES"));
        View row = Host.content(main);
        for (View v : all(Host.content(main))) {
            // row is overwritten on each match, so the last ViewGroup in all()'s order that holds
            // both the title and OPCIONES is used. rv itself is skipped because it holds every
            // row's text.
            if (v instanceof ViewGroup && v.getId() != R.id.rv && Host.shows(v, title) && Host.shows(v, "OPCIONES")) row = v;
        }
        tap(row, "OPCIONES");
        idle();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "EDITAR");
        Host.waitFor("the edit page", () -> Host.shows(Host.content(main), "GUARDAR") && RichContentView.editor != null
                && RichContentView.editor.isAttachedToWindow());
        idle();
    }

    /**
     * Collects every EditText under the editor, including nested ones, in all()'s order. Index 0
     * is therefore the first text block.
     */
    static List<EditText> texts() {
        List<EditText> out = new ArrayList<>();
        for (View v : all(RichContentView.editor)) if (v instanceof EditText) out.add((EditText) v);
        return out;
    }

    static String imageUrl() {
        // The image block keeps its URL in the tag of edit_imageView. The method returns null when
        // there is no such block or the tag is unset.
        View image = RichContentView.editor.findViewById(R.id.edit_imageView);
        return image == null || image.getTag() == null ? null : image.getTag().toString();
    }

    /**
     * Checks only the first occurrence of the word. It is true when some StyleSpan of the given
     * style covers the whole word; a span that covers only part of the word does not count.
     */
    static boolean styled(Spanned text, String word, int style) {
        int start = text.toString().indexOf(word);
        for (StyleSpan s : text.getSpans(start, start + word.length(), StyleSpan.class)) {
            if (s.getStyle() == style && text.getSpanStart(s) <= start && text.getSpanEnd(s) >= start + word.length()) return true;
        }
        return false;
    }

    static String recordId(TuRadioInfo main) {
        for (View v : all(Host.content(main))) {
            if (v instanceof EditText && ((EditText) v).getText().toString().contains("interface=index_editar/")) {
                return ((EditText) v).getText().toString().replaceAll(".*/", "");
            }
        }
        throw new AssertionError("No record id");
    }

    static String get(String address) throws Exception {
        // Reads the whole response body as UTF-8. Any I/O error fails the test through the
        // declared exception.
        try (InputStream in = new URL(address).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
