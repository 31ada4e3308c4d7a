/*
 * Activity that streams one media URL, read from the VIDEOID preference, into a PlayerView with a
 * buffering spinner, an error image and an exit icon. startPlayback builds the player once, with a
 * short-buffer load control and an adaptive track selector, then prepares a progressive
 * ExtractorMediaSource and starts it. onPause pauses, onRestart resumes and onDestroy releases the
 * player. Player events toggle the spinner, and a playback error hides it, shows the error image
 * and shows a short toast.
 */
package admin.player;

import app.net.PrefsStore;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.turadioinfo.paneladmin.R;

public class ExoPlayerActivity extends AppCompatActivity implements Player.EventListener {
    PlayerView playerView;
    ProgressBar progressBar;
    ImageView exitButton;
    ImageView errorView;
    /**
     * The media URL from the VIDEOID preference. When it is null, the player is created but never
     * prepared.
     */
    String videoId;
    SimpleExoPlayer player;
    Handler handler;
    Runnable hideRunnable;

    private void playMedia(Uri mediaUri) {
        // A new meter is made on each call and passed to the data source as its transfer listener.
        // It is a different instance from bandwidthMeterA, which the track selector reads.
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, getString(R.string.app_name)), bandwidthMeter );
        ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(mediaUri);
        player.prepare(mediaSource);
        player.setPlayWhenReady(true);
        player.addListener(this);
    }

    private void startPlayback() {
        initPlayer();
        // initPlayer runs first, so the view holds an idle player even when no URL was stored.
        if(videoId==null)return;
        playMedia(Uri.parse(videoId));
    }
    private void initPlayer(){
        // The player is built at most once; releasePlayer nulls the field, so a later call would
        // build a fresh one.
        if(player==null){


            // The load control uses an allocator with 16-byte segments that trims memory on reset.
            // Its time limits are a 3000 ms minimum and 5000 ms maximum buffer, with 1500 ms
            // needed to start and 5000 ms after a rebuffer. So playback starts after 1.5 s of
            // data, but after a stall it waits for 5 s. Loading stops at 5 s ahead and resumes
            // below 3 s. The -1 leaves the byte target to be derived from the selected tracks, and
            // true makes these time limits win over that byte target.
            DefaultLoadControl loadControl = new DefaultLoadControl(
                    new DefaultAllocator(true, 16),
                    3000,
                    5000,
                    1500,
                    5000,
                    -1,
                    true
            );

            // bandwidthMeterA feeds the adaptive selection, which picks among track variants by
            // the measured bandwidth.
            DefaultBandwidthMeter bandwidthMeterA = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory videoTrackSelectionFactory =
                    new AdaptiveTrackSelection.Factory(bandwidthMeterA);

            DefaultTrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

            // The default renderers factory is combined here with the custom track selector and
            // the custom load control.
            player = ExoPlayerFactory.newSimpleInstance(new DefaultRenderersFactory(this), trackSelector, loadControl);
            playerView.setPlayer(player);
        }
    }
    private void releasePlayer(){
        if(player!=null){
            player.release();
            player = null;
        }
    }

    private void pausePlayer(){
        if(player!=null){
            player.setPlayWhenReady(false);
            player.getPlaybackState();
        }
    }
    private void resumePlayer(){
        if(player!=null){
            player.setPlayWhenReady(true);
            player.getPlaybackState();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);
        playerView = findViewById(R.id.videoFullScreenPlayer);
        progressBar =  findViewById(R.id.spinnerVideoDetails);
        exitButton =  findViewById(R.id.imageViewExit);
        // The error image is changed only by onPlayerError, which makes it visible.
        errorView = findViewById(R.id.error);
        android.support.v7.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


        // This call relies on the theme providing an action bar; with none, getSupportActionBar
        // returns null and hide throws.
        getSupportActionBar().hide();



        // The caller has to store the stream URL under VIDEOID before starting this activity; it
        // is read once here.
        videoId=PrefsStore.getInstance().getPref(this, "VIDEOID");
        exitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExoPlayerActivity.this.finish();
            }
        });
        startPlayback();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Release frees the player's resources; it cannot be used again afterwards.
        releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing keeps the prepared source and position so onRestart can resume from the same
        // point.
        pausePlayer();
        if(hideRunnable!=null)
            handler.removeCallbacks(hideRunnable);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only after onStop, so a pause without a stop stays paused.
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
        // The spinner is hidden here because buffering stops after an error. The error image and
        // toast are the only feedback, and no retry is attempted.
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        Toast.makeText(ExoPlayerActivity.this, "ERROR!Streaming No Disponible", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // The spinner shows while buffering and hides when ready. ENDED and IDLE leave it as it
        // is; after an error onPlayerError hides it.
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
