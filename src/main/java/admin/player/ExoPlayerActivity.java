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

import com.google.android.exoplayer2.af;
import com.google.android.exoplayer2.g.d_2;
import com.google.android.exoplayer2.g.n;
import com.google.android.exoplayer2.g_2;
import com.google.android.exoplayer2.h_2;
import com.google.android.exoplayer2.i.c_2;
import com.google.android.exoplayer2.i.g;
import com.google.android.exoplayer2.j.j;
import com.google.android.exoplayer2.j.k;
import com.google.android.exoplayer2.j.m;
import com.google.android.exoplayer2.j_2;
import com.google.android.exoplayer2.k.x;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.w;
import com.google.android.exoplayer2.y;
import com.turadioinfo.paneladmin.R;

/**
 * Fullscreen streaming player for the URI stored under VIDEOID. It shows an error view and a toast
 * when playback fails.
 */
public class ExoPlayerActivity extends AppCompatActivity implements y.b_2 {
    PlayerView playerView;
    ProgressBar progressBar;
    ImageView exitButton;
    ImageView errorView;
    String videoId;
    af player;
    Handler handler;
    Runnable hideRunnable;

    private void playMedia(Uri mediaUri) {
        k bandwidthMeter = new k();
        // The same bandwidth meter object is passed to the data source and the track selector.
        // Here they are separate instances, so measurements do not feed adaptive selection.
        m dataSourceFactory = new m(this, x.a(this, getString(R.string.app_name)), bandwidthMeter );
        d_2 mediaSource = new d_2.a_2(dataSourceFactory).a(mediaUri);
        player.a(mediaSource);
        player.a(true);
        player.a(this);
    }

    private void startPlayback() {
        initPlayer();
        if(videoId==null)return;
        playMedia(Uri.parse(videoId));
    }
    private void initPlayer(){
        if(player==null){


            // Custom load control: buffer bounds of 3000 to 5000 ms, with 1500 ms needed to start
            // and 5000 ms after a rebuffer, in 16-byte-aligned allocations. A value of -1 leaves
            // the target buffer size to the default. Small buffers keep live stream latency low.
            com.google.android.exoplayer2.e_2 loadControl = new com.google.android.exoplayer2.e_2(
                    new j(true, 16),
                    3000,
                    5000,
                    1500,
                    5000,
                    -1,
                    true
            );

            k bandwidthMeterA = new k();
            com.google.android.exoplayer2.i.a_2.a_3 videoTrackSelectionFactory =
                    new com.google.android.exoplayer2.i.a_2.a_3(bandwidthMeterA);

            c_2 trackSelector = new c_2(videoTrackSelectionFactory);

            // The player is built only once. Later startPlayback calls reuse it until
            // releasePlayer clears the field.
            player = j_2.a(new g_2(this), trackSelector, loadControl);
            playerView.setPlayer(player);
        }
    }
    private void releasePlayer(){
        if(player!=null){
            player.i();
            player = null;
        }
    }

    private void pausePlayer(){
        if(player!=null){
            player.a(false);
            player.c();
        }
    }
    private void resumePlayer(){
        if(player!=null){
            player.a(true);
            player.c();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exo_player);
        playerView = findViewById(R.id.videoFullScreenPlayer);
        progressBar =  findViewById(R.id.spinnerVideoDetails);
        exitButton =  findViewById(R.id.imageViewExit);
        errorView = findViewById(R.id.error);
        // The launch URI comes from shared prefs, not from the intent. The activity plays whatever
        // was stored last.
        android.support.v7.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);


        getSupportActionBar().hide();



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
        releasePlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pausePlayer();
        // The handler is never assigned here, so this depends on hideRunnable being set elsewhere.
        if(hideRunnable!=null)
            handler.removeCallbacks(hideRunnable);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        resumePlayer();
    }


    @Override
    public void a(com.google.android.exoplayer2.ag timeline, Object manifest, int reason) {

    }

    @Override
    public void a(n trackGroups, g trackSelections) {

    }

    /**
     * Any playback error hides the spinner and shows the error image. No retry is attempted.
     */
    @Override
    public void a(h_2 error) {
        progressBar.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
        Toast.makeText(ExoPlayerActivity.this, "ERROR!Streaming No Disponible", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void a(boolean isLoading) {

    }

    @Override
    public void a(boolean playWhenReady, int playbackState) {
        // The spinner tracks buffering. The ended and idle states leave the views unchanged.
        switch (playbackState) {
            case com.google.android.exoplayer2.y.STATE_BUFFERING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case com.google.android.exoplayer2.y.STATE_ENDED:
                break;
            case com.google.android.exoplayer2.y.STATE_IDLE:
                break;
            case com.google.android.exoplayer2.y.STATE_READY:
                progressBar.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void b(boolean shuffleModeEnabled) {

    }

    @Override
    public void a(int repeatMode) {

    }

    @Override
    public void a() {

    }

    @Override
    public void a(w playbackParameters) {

    }



    @Override
    public void b(int reason) {

    }
}
