// Stand-in for ExoPlayer 2.8's SimpleExoPlayer, backed by android.media.MediaPlayer.
// It keeps the playback state (Player.STATE_*), play-when-ready, position and duration, and tells its
// Player.EventListeners of each change on the thread that created it (the main thread).
package com.google.android.exoplayer2;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.google.android.exoplayer2.source.ExtractorMediaSource;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class SimpleExoPlayer implements Player {
    /** C.TIME_UNSET: the duration is not known (not prepared, or a live stream). */
    private static final long TIME_UNSET = Long.MIN_VALUE + 1;

    private final Context context;
    private final Handler handler;
    private final Set<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private MediaPlayer mediaPlayer;
    private SurfaceHolder surfaceHolder;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private boolean prepared;
    private boolean released;

    SimpleExoPlayer(Context context) {
        this.context = context;
        Looper looper = Looper.myLooper();
        this.handler = new Handler(looper != null ? looper : Looper.getMainLooper());
    }

    /** Opens the source's URI with its User-Agent and prepares it asynchronously. */
    public void prepare(ExtractorMediaSource source) {
        releaseMediaPlayer();
        MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(mp -> {
            if (mp != mediaPlayer) return;
            prepared = true;
            if (playWhenReady) mp.start();
            setState(STATE_READY);
        });
        player.setOnCompletionListener(mp -> {
            if (mp == mediaPlayer) setState(STATE_ENDED);
        });
        player.setOnInfoListener((mp, what, extra) -> {
            if (mp == mediaPlayer && what == MediaPlayer.MEDIA_INFO_BUFFERING_START && state == STATE_READY) setState(STATE_BUFFERING);
            if (mp == mediaPlayer && what == MediaPlayer.MEDIA_INFO_BUFFERING_END && state == STATE_BUFFERING) setState(STATE_READY);
            return false;
        });
        player.setOnSeekCompleteListener(mp -> post(() -> {
            for (Player.EventListener l : listeners) l.onSeekProcessed();
        }));
        player.setOnErrorListener((mp, what, extra) -> {
            if (mp == mediaPlayer) fail(new ExoPlaybackException("MediaPlayer error " + what + "/" + extra, null));
            return true;
        });
        try {
            if (surfaceHolder != null) player.setDisplay(surfaceHolder);
            player.setDataSource(context, source.uri,
                    Collections.singletonMap("User-Agent", source.dataSourceFactory.userAgent));
            setState(STATE_BUFFERING);
            player.prepareAsync();
        } catch (Exception e) {
            fail(new ExoPlaybackException(e.getMessage(), e));
        }
    }

    public void setPlayWhenReady(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) return;
        this.playWhenReady = playWhenReady;
        if (prepared && state == STATE_READY) {
            if (playWhenReady) mediaPlayer.start(); else if (mediaPlayer.isPlaying()) mediaPlayer.pause();
        }
        notifyState();
    }

    /** A set: adding the same listener twice keeps one. */
    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void removeListener(Player.EventListener listener) {
        listeners.remove(listener);
    }

    /** In milliseconds. */
    public void seekTo(long positionMs) {
        if (!prepared) return;
        mediaPlayer.seekTo((int) positionMs);
        if (state == STATE_ENDED) {
            if (playWhenReady) mediaPlayer.start();
            setState(STATE_READY);
        }
    }

    public int getPlaybackState() {
        return state;
    }

    /** Drops the media; the state becomes idle. */
    public void stop() {
        releaseMediaPlayer();
        setState(STATE_IDLE);
    }

    /** Frees the MediaPlayer; no events follow. */
    public void release() {
        released = true;
        releaseMediaPlayer();
        listeners.clear();
    }

    /** In ms, or C.TIME_UNSET when unknown. */
    public long getDuration() {
        if (!prepared) return TIME_UNSET;
        int duration = mediaPlayer.getDuration();
        return duration >= 0 ? duration : TIME_UNSET;
    }

    /** In ms. */
    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    /** Where video is drawn (PlayerView hands its SurfaceView's holder, or null). */
    public void setVideoSurfaceHolder(SurfaceHolder holder) {
        surfaceHolder = holder;
        if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    private void fail(ExoPlaybackException error) {
        releaseMediaPlayer();
        post(() -> {
            for (Player.EventListener l : listeners) l.onPlayerError(error);
        });
        setState(STATE_IDLE);
    }

    private void setState(int newState) {
        if (state == newState) return;
        state = newState;
        notifyState();
    }

    private void notifyState() {
        boolean pwr = playWhenReady;
        int s = state;
        post(() -> {
            for (Player.EventListener l : listeners) l.onPlayerStateChanged(pwr, s);
        });
    }

    /** Events go through the handler, so listeners added right after prepare (as the app does) see them. */
    private void post(Runnable event) {
        handler.post(() -> {
            if (!released) event.run();
        });
    }
}
