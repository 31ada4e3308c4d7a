/*
 * Full-screen activity that streams one media URL with ExoPlayer, showing only the player view, a
 * buffering spinner and an exit icon. onCreate reads the URL from the VIDEOID preference and calls
 * startPlayback. That creates the player once, then prepares a progressive ExtractorMediaSource
 * and starts it. The player is paused in onPause, resumed in onRestart and released in onDestroy,
 * and state changes toggle the spinner. onPlayerError is empty, so a failed stream shows no error.
 */
package admin.player;

import app.net.PrefsStore;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.turadioinfo.paneladmin.R;

public class AudioPlayer extends AppCompatActivity implements Player.EventListener {
    PlayerView playerView;
    ProgressBar progressBar;
    ImageView exitButton;

    /**
     * The media URL taken from the VIDEOID preference. When it is null, no source is prepared and
     * the player stays idle.
     */
    String videoId;
    SimpleExoPlayer player;
    Handler handler;

    Runnable hideRunnable;

    private void playMedia(Uri mediaUri) {
        // The fixed tag radioinfoplayer builds the user agent. The null transfer listener means no
        // bandwidth is measured for this stream.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "radioinfoplayer"), null);
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(mediaUri);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        // The activity registers as listener only here, so spinner updates begin once a source has
        // been prepared.
        player.addListener(this);
    }

    private void startPlayback() {
        initPlayer();
        // initPlayer runs before this check, so a missing VIDEOID still leaves an idle player
        // attached to the view.
        if (videoId == null) return;
        playMedia(Uri.parse(videoId));
    }

    private void initPlayer() {
        // The player is built at most once; releasePlayer nulls the field, so a later call would
        // build a new instance.
        if (player == null) {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector();


            player = ExoPlayerFactory.newSimpleInstance(this, trackSelector);
            playerView.setPlayer(player);
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    private void pausePlayer() {
        if (player != null) {
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }

    private void resumePlayer() {
        if (player != null) {
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, and FLAG_FULLSCREEN hides the
        // status bar for this screen.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_exo_player_audio);
        playerView = findViewById(R.id.videoFullScreenPlayer);
        progressBar = findViewById(R.id.spinnerVideoDetails);
        exitButton = findViewById(R.id.imageViewExit);
        android.support.v7.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


        // This call relies on the activity theme providing an action bar; with none,
        // getSupportActionBar returns null and hide throws.
        getSupportActionBar().hide();


        // Whichever screen opens this activity has to store the URL under VIDEOID first; it is
        // read once here.
        videoId = PrefsStore.getInstance().getPref(this, "VIDEOID");
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AudioPlayer.this.finish();
            }
        });
        startPlayback();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing frees the decoder and network resources; the player cannot be reused after
        // this.
        releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only playWhenReady is cleared, so the prepared source and position are kept for
        // resuming.
        pausePlayer();
        if (hideRunnable != null)
            handler.removeCallbacks(hideRunnable);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after onStop. A pause without a stop, for example when a dialog
        // covers the screen, leaves playback paused after onResume.
        resumePlayer();
    }


    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {

    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The spinner shows while buffering and hides once ready. ENDED and IDLE leave it as it
        // is, so an idle player after a failure keeps its last spinner state.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_ENDED:
                break;
            case Player.STATE_IDLE:
                break;
            case Player.STATE_READY:
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }


    @Override
    public void onPositionDiscontinuity(int reason) {

    }
}
