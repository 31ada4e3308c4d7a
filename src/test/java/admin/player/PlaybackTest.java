/*
 * Robolectric tests that drive the signed-in app into record editors and check audio and video
 * playback: the inline AudioPlayerView players, the AudioPlayer and ExoPlayerActivity screens, and
 * the VideoPlay web view. The main looper is paused, so after each interaction the test either
 * advances fake time with advance or idles the looper before it asserts. Before an editor is
 * opened, a duration is registered with ShadowMediaPlayer for each source. Each source is read
 * from the server markup through Host.markup, so the players there find a known length. The
 * helpers openRowOptions, tapCard and players locate views by their shown text or type, and find
 * pulls regex groups out of markup.
 */
package admin.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer2.Player;
import com.turadioinfo.paneladmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import admin.TuRadioInfo;
import complementos.botones.PlayPausaView;
import elnevo.radioinfoapi.elements.AudioPlayerView;
import host.Host;

/**
 * In paused looper mode, posted work and timers on the main thread run only when a test idles the
 * looper or advances its clock, which is why timing assertions follow advance calls.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PlaybackTest {

    /**
     * Traces one podcast episode: playing for 2.5 s shows 0:02, seeking to 30 and waiting 1.5 s
     * shows 0:31, pausing freezes the display, and going back leaves the static player idle.
     */
    @Test
    public void theInlinePlayerOfARecordPlaysPausesSeeksAndStopsOnBack() {
        TuRadioInfo main = Host.signIn();
        // The record id comes from the section markup, taken from the article whose title span
        // starts with "Episodio 1". The editor markup for that id then holds the audioplay src.
        String id = find(Host.markup(main, "podcast"), "<article id=\"(\\w+)\"[^>]*><span id=\"titulo\">Episodio 1");
        String src = find(Host.markup(main, "podcast&interface=index_editar/" + id), "<audioplay src=\"([^\"]+)\"");
        // A duration of 65000 ms makes the total read 1:05 and the seek bar max 65, one step per
        // second.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(src), new ShadowMediaPlayer.MediaInfo(65000, 0));

        openRowOptions(main, "Podcast", "Episodio 1");
        Host.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "EDITAR");
        // The test takes an enabled seek bar to mean the player has prepared its media.
        Host.waitFor("the player", () -> main.findViewById(R.id.SeekBarTestPlay) != null && main.findViewById(R.id.SeekBarTestPlay).isEnabled());
        SeekBar seekBar = main.findViewById(R.id.SeekBarTestPlay);
        TextView time = main.findViewById(R.id.time);
        PlayPausaView button = main.findViewById(R.id.play_pause_view);
        assertEquals("1:05", ((TextView) main.findViewById(R.id.times)).getText().toString());
        assertEquals(65, seekBar.getMax());

        button.performClick();
        // After 2500 ms of playback the display truncates to whole seconds, so it reads 0:02.
        advance(2500);
        assertFalse(button.isPaused());
        assertEquals("0:02", time.getText().toString());

        // Calls the listener as a user drag to 30 with fromUser true; 1.5 s later the display
        // shows 30 + 1.5 truncated, 0:31.
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, 30, true);
        advance(1500);
        assertEquals("0:31", time.getText().toString());

        button.performClick();
        // Three seconds pass after the pause, yet the time must stay at 0:31.
        advance(3000);
        assertTrue(button.isPaused());
        assertEquals("0:31", time.getText().toString());

        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // AudioPlayerView.exoPlayer is static, so leaving the page is checked through its state
        // dropping to STATE_IDLE.
        assertEquals(Player.STATE_IDLE, AudioPlayerView.exoPlayer.getPlaybackState());
    }

    /**
     * The "Lista Principal" editor carries two audioplay tags, and their sources get 65000 and
     * 3000 ms in markup order. The test expects those two lengths on the first and second player
     * on screen.
     */
    @Test
    public void twoPlayersOnAPagePlayTheirOwnAudioAndStopFollowingThePlayerWithThePage() {
        TuRadioInfo main = Host.signIn();
        String id = find(Host.markup(main, "autodj"), "<article id=\"(\\w+)\"[^>]*><span id=\"titulo\">Lista Principal");
        Matcher src = Pattern.compile("<audioplay src=\"([^\"]+)\"").matcher(Host.markup(main, "autodj&interface=index_editar/" + id));
        // Each pass moves the same matcher to the next audioplay src, so the durations pair with
        // the sources in markup order. If fewer than two sources exist, assertTrue fails.
        for (int duration : new int[]{65000, 3000}) {
            assertTrue(src.find());
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(src.group(1)), new ShadowMediaPlayer.MediaInfo(duration, 0));
        }
        openRowOptions(main, "Auto DJ", "Lista Principal");
        Host.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "EDITAR");
        // players walks the whole content tree, so a size of 2 means both inline views are
        // attached.
        Host.waitFor("the players", () -> players(Host.content(main)).size() == 2);
        AudioPlayerView one = players(Host.content(main)).get(0), two = players(Host.content(main)).get(1);
        Host.waitFor("the second player ready", () -> two.seekBar.isEnabled());

        // the first plays its own audio; the second stops following the player
        String shown = two.timeText.getText().toString();
        // The second view's time was captured before the first one plays. Asserting it unchanged
        // afterwards shows the first player's progress is not echoed in a view that is not
        // playing.
        one.playPauseView.performClick();
        advance(2500);
        assertEquals("1:05", one.totalTimeText.getText().toString());
        assertEquals("0:02", one.timeText.getText().toString());
        assertTrue(two.playPauseView.isPaused());
        assertEquals(shown, two.timeText.getText().toString());

        // the short one plays to its end and is sought back: one tick each 100 ms
        two.playPauseView.performClick();
        // 4000 ms is longer than the 3000 ms audio, so the short track has reached its end before
        // it is sought back to second 1.
        advance(4000);
        shadowOf(two.seekBar).getOnSeekBarChangeListener().onProgressChanged(two.seekBar, 1, true);
        // A one-element array lets the anonymous watcher change a counter that the surrounding
        // method holds in an effectively final variable.
        int[] ticks = {0};
        two.timeText.addTextChangedListener(new android.text.TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { ticks[0]++; }
            public void afterTextChanged(android.text.Editable s) { }
        });
        advance(1000);
        // One second at one tick per 100 ms gives about 10 updates, and 11 allows one extra at a
        // boundary. Requiring at least one proves the view still ticks after the seek.
        assertTrue("ticks " + ticks[0], ticks[0] > 0 && ticks[0] <= 11);

        // with its page gone the view neither ticks nor hears the player
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        // The counter is reset after leaving the page, so only ticks in the next second count.
        // Zero means the detached view's timer stopped.
        ticks[0] = 0;
        advance(1000);
        assertEquals(0, ticks[0]);
        Host.waitFor("the home page", () -> Host.shows(Host.content(main), "Auto DJ"));
        openRowOptions(main, "Auto DJ", "Lista Principal");
        Host.tap(Host.dialog(), "EDITAR");
        // Reopening the editor builds new player views. The test waits until there are two and the
        // second one's seek bar is enabled.
        Host.waitFor("the new players", () -> players(Host.content(main)).size() == 2 && players(Host.content(main)).get(1).seekBar.isEnabled());
        // one is the old detached view; its total still reads 1:05 after the new players load, so
        // it takes no events from them.
        assertEquals("1:05", one.totalTimeText.getText().toString());
    }

    /**
     * No duration is registered for this episode's source, so the player cannot prepare. The test
     * expects the error view, the toast text, the hidden progressBar4, a paused button and a
     * disabled seek bar.
     */
    @Test
    public void theInlinePlayerShowsItsErrorWhenTheAudioCannotBeHad() {
        TuRadioInfo main = Host.signIn();
        openRowOptions(main, "Podcast", "Episodio 1");
        Host.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "EDITAR");
        Host.waitFor("the player's error", () -> main.findViewById(R.id.error) != null && main.findViewById(R.id.error).getVisibility() == View.VISIBLE);
        assertEquals("ERROR!Audio No Disponible", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, main.findViewById(R.id.progressBar4).getVisibility());
        assertTrue(((PlayPausaView) main.findViewById(R.id.play_pause_view)).isPaused());
        assertFalse(main.findViewById(R.id.SeekBarTestPlay).isEnabled());
    }

    /**
     * Opens the Podcast list, where a processed row shows " AUDIO" with its leading space. Tapping
     * that row starts AudioPlayer with the same source as the editor markup.
     */
    @Test
    public void aRowsAudioPlaysInTheAudioPlayer() {
        TuRadioInfo main = Host.signIn();
        String id = find(Host.markup(main, "podcast"), "<article id=\"(\\w+)\"[^>]*><span id=\"titulo\">Episodio 1");
        String src = find(Host.markup(main, "podcast&interface=index_editar/" + id), "<audioplay src=\"([^\"]+)\"");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(src), new ShadowMediaPlayer.MediaInfo(65000, 0));

        Host.tap(Host.content(main), "Podcast");
        Host.waitFor("the processed audio", () -> Host.shows(Host.content(main), " AUDIO"));
        Host.tap(Host.content(main), " AUDIO");
        AudioPlayer player = (AudioPlayer) Host.next(main);
        shadowOf(Looper.getMainLooper()).idle();
        // The source reaches the player screen through the "VIDEOID" preference, which must equal
        // the src read from the editor markup.
        assertEquals(src, app.net.PrefsStore.getInstance().getPref(player, "VIDEOID"));
        assertEquals(Player.STATE_READY, player.player.getPlaybackState());
        assertEquals(View.GONE, player.findViewById(R.id.spinnerVideoDetails).getVisibility());
        advance(2000);
        // After 2000 ms of fake time, the position must have advanced at least that far.
        assertTrue(player.player.getCurrentPosition() >= 2000);

        player.findViewById(R.id.imageViewExit).performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void theEditorsVideoCardsOpenTheVideoPlayerAndTheYouTubePlayer() {
        TuRadioInfo main = Host.signIn();
        openRowOptions(main, "Noticias", "Entrevista con la banda local");
        Host.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "EDITAR");
        Host.waitFor("the video cards", () -> Host.shows(Host.content(main), "Video 1001") && Host.shows(Host.content(main), "Video M7lc1UVf-VE"));

        // Media that cannot be had (nothing known for it yet) shows the error; the second time it plays.
        tapCard(main, "Video 1001");
        // Nothing is registered for this media yet, so the first ExoPlayerActivity shows its error
        // and hides its spinner.
        ExoPlayerActivity failed = (ExoPlayerActivity) Host.next(main);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, failed.findViewById(R.id.error).getVisibility());
        assertEquals(View.GONE, failed.findViewById(R.id.spinnerVideoDetails).getVisibility());
        assertEquals("ERROR!Streaming No Disponible", ShadowToast.getTextOfLatestToast());
        failed.findViewById(R.id.imageViewExit).performClick();

        // The second tap stores the media address in "VIDEOID". Its duration is registered before
        // the next activity is idled, so this attempt reaches STATE_READY.
        tapCard(main, "Video 1001");
        String media = app.net.PrefsStore.getInstance().getPref(main, "VIDEOID");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(media), new ShadowMediaPlayer.MediaInfo(65000, 0));
        ExoPlayerActivity video = (ExoPlayerActivity) Host.next(main);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Player.STATE_READY, video.player.getPlaybackState());
        assertEquals(View.GONE, video.findViewById(R.id.spinnerVideoDetails).getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.error).getVisibility());
        advance(2000);
        assertTrue(video.player.getCurrentPosition() >= 2000);

        tapCard(main, "Video M7lc1UVf-VE");
        admin.youtube.VideoPlay youtube = (admin.youtube.VideoPlay) Host.next(main);
        // The web view is the first child of the content frame. Its last loaded URL must be the
        // video_embed string, then the id, then autoplay=1.
        assertEquals(main.getString(R.string.video_embed) + "M7lc1UVf-VE?autoplay=1", shadowOf((android.webkit.WebView) ((ViewGroup) youtube.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
    }

    /**
     * Runs every main-looper task that falls due within the next ms milliseconds of the fake
     * clock.
     */
    private static void advance(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Opens a section from the home page's links and taps the options button of the row showing the title. */
    private static void openRowOptions(TuRadioInfo main, String section, String title) {
        Host.tap(Host.content(main), section);
        Host.waitFor("the " + section + " list", () -> Host.shows(Host.content(main), title));
        View row = Host.find(Host.content(main), title);
        // Climbs from the matching text through its parents until one contains an opciones view.
        // With no such ancestor, the climb runs off the top of the tree and throws.
        while (row.findViewById(R.id.opciones) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.opciones).performClick();
        // Idling lets the options dialog show before callers read ShadowDialog.getLatestDialog.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the card (the clickable view) that holds the given text. */
    private static void tapCard(TuRadioInfo main, String text) {
        View view = Host.find(Host.content(main), text);
        // The card is taken to be the nearest ancestor with a click listener, which can be the
        // text view itself.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The inline players under the view, in screen order. */
    private static java.util.List<AudioPlayerView> players(View view) {
        java.util.List<AudioPlayerView> out = new java.util.ArrayList<>();
        // Depth-first in child index order, so the list follows layout order; the children of an
        // AudioPlayerView are not searched.
        if (view instanceof AudioPlayerView) {
            out.add((AudioPlayerView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(players(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static String find(String markup, String regex) {
        Matcher m = Pattern.compile(regex).matcher(markup);
        // fail throws, so group(1) is reached only after a match.
        if (!m.find()) {
            fail(regex + " not in " + markup);
        }
        return m.group(1);
    }


}
