package elnevo.actions;

import admin.player.AudioPlayer;
import app.net.PrefsStore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Plays an audio URL in AudioPlayer, which reads it from the VIDEOID preference.
 */
public class AudioAction {

    /**
     * Told when playback has been started; every method is optional.
     */
    public interface Listener {
        default void onStarted(String url, String title) {
        }
    }

    private final Context context;

    public AudioAction(Context context) {
        this.context = context;
    }

    /**
     * The int argument is not used; callers pass 0.
     */
    public void send(String url, String title, int position, Listener listener) {
        PrefsStore.getInstance().savePref(context, url, "VIDEOID");
        Intent intent = new Intent(context, AudioPlayer.class);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        listener.onStarted(url, title);
    }
}
