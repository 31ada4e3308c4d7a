/*
 * Plays the audio at the element's src through one ExoPlayer that all instances share. build
 * inflates the player layout, wires the play/pause button and seek bar, then calls load, which
 * creates the player if needed and prepares this view's source. Preparing a source makes the view
 * the owner: the previous owner stops listening, and only the owner gets player events. On the
 * ready state the owner sets the duration and starts a 100 ms Handler loop that moves the seek bar
 * and time label. Pressing play on a view that is not the owner loads its own source again and
 * takes the player over.
 */
package elnevo.radioinfoapi.elements;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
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
import com.google.android.exoplayer2.upstream.DefaultAllocator;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.turadioinfo.paneladmin.R;

import complementos.botones.PlayPausaView;
import complementos.botones.SeekBarProgressDrawable;

import elnevo.radioinfoapi.BaseElementView;
import org.jsoup.nodes.Element;

public class AudioPlayerView extends BaseElementView implements Handler.Callback, Player.EventListener {

    public PlayPausaView playPauseView;
    public static SimpleExoPlayer exoPlayer;
    /**
     * The view whose source the shared player holds; only it listens to the player and runs the
     * tick loop.
     */
    private static AudioPlayerView owner;
    public SeekBar seekBar;
    ProgressBar progressBar;
    public TextView totalTimeText;
    public TextView timeText;
    String url;

    public TextView titleText;
    public TextView errorText;

    /**
     * Built in build with this view as callback, so ticks reach handleMessage on the looper of the
     * thread that ran build.
     */
    private Handler handler;

    public AudioPlayerView(Context context, Element element) {
        super(context, element);
    }

    /**
     * Prepares the shared player with an extractor source for the URI, fetched with a user agent
     * made from the app name; prepare replaces any media the player held.
     */
    private void prepareMedia(Uri mediaUri) {
        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getContext(),
                Util.getUserAgent(getContext(),
                        getContext().getString(R.string.app_name)),
                bandwidthMeter);
        ExtractorMediaSource audioSource = new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(mediaUri);

        exoPlayer.prepare(audioSource);

        // The view that loads its source takes the player over, so the one before it stops
        // listening and the player drives one view's widgets.
        if (owner != null && owner != this) owner.leavePlayer();
        owner = this;
        exoPlayer.addListener(this);
    }

    /** Stops this view's tick loop and player events, and shows it paused. */
    private void leavePlayer() {
        // Uses handler and widgets from build, so it needs build to have run on this view.
        handler.removeMessages(1845);
        exoPlayer.removeListener(this);
        playPauseView.setPaused(true);
        seekBar.setEnabled(false);
    }


    /**
     * The player is created even when there is no URL, so play and pause always find it.
     */
    private void load() {
        initPlayer();

        if (url == null) return;

        prepareMedia(Uri.parse(url));
    }

    /**
     * Keeps the source and ownership; only playback stops, so play resumes from the same position.
     */
    private void pause() {
        if (exoPlayer != null) {
            exoPlayer.setPlayWhenReady(false);
            exoPlayer.getPlaybackState();
        }
    }

    private void play() {
        if (exoPlayer != null) {
            // The shared player may hold another view's source; this view loads its own first.
            if (owner != this) prepareMedia(Uri.parse(url));
            exoPlayer.setPlayWhenReady(true);
            exoPlayer.getPlaybackState();
        }
    }

    private void initPlayer() {

        // Only the first call builds the player. The buffer settings are 3000 ms minimum and 5000
        // ms maximum, 1500 ms before playback starts and 5000 ms after a rebuffer, no byte target
        // (-1), and time takes priority over size.
        if (exoPlayer == null) {

            //Init LoadControl With Our Custom Buffering Behaviour...
            DefaultLoadControl loadControl = new DefaultLoadControl(
                    new DefaultAllocator(true, 16),
                    3000,
                    5000,
                    1500,
                    5000,
                    -1,
                    true
            );

            // Adaptive track selection
            DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
            AdaptiveTrackSelection.Factory adaptiveTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(adaptiveTrackSelectionFactory);

            //Init ExoPlayer
            exoPlayer = ExoPlayerFactory.newSimpleInstance(
                    new DefaultRenderersFactory(getContext()),
                    trackSelector,
                    loadControl
            );
        }

    }

    /**
     * Splits the milliseconds into hours, minutes and seconds, pads only the seconds, and adds
     * hours only when above zero. Example: 3725000 gives hours 1, rest 125000, minutes 2 and
     * seconds 5, so "1:2:05"; 65000 gives "1:05".
     */
    public String formatTime(long millis) {
        String output = "";
        int hours = (int) (millis / (1000 * 60 * 60));
        long rest = millis % (1000 * 60 * 60);

        int minutess = (int) rest / (1000 * 60);
        int seconSeconds = (int) (rest % (1000 * 60) / 1000);

        if (hours > 0) output = hours + ":";

        output += minutess + ":";

        if (seconSeconds < 10) {
            output += "0" + seconSeconds;
        } else {
            output += seconSeconds;
        }
        return output;
    }

    @Override
    public void onSeekProcessed() {

    }

    /**
     * Shows the stopped state and the error label; ownership and the listener stay as they are.
     */
    @Override
    public void onPlayerError(ExoPlaybackException error) {
        progressBar.setVisibility(GONE);
        playPauseView.setPaused(true);
        errorText.setVisibility(VISIBLE);
        Toast.makeText(getContext(), "ERROR!" + "Audio No Disponible",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

        // playWhenReady is not read, so a ready state while paused still starts the tick loop; any
        // state but buffering and ready shows the button as paused.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                progressBar.setVisibility(VISIBLE);
                break;
            case Player.STATE_READY:
                // The seek bar works in whole seconds, e.g. a duration of 185400 ms gives max 185
                // and a total of "3:05".
                seekBar.setMax((int) (exoPlayer.getDuration() / 1000));
                totalTimeText.setText(formatTime(exoPlayer.getDuration()));
                // Starts the 1845 tick loop; a pending tick is dropped first, so each ready state
                // keeps one loop, which runs until the view leaves the player.
                handler.removeMessages(1845);
                handler.sendEmptyMessageDelayed(1845, 100);
                progressBar.setVisibility(GONE);
                seekBar.setEnabled(true);
                break;
            default:
                playPauseView.setPaused(true);
                break;
        }
    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray selections) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        // Each tick posts the next one 100 ms later in every case, so the loop stops only through
        // removeMessages in leavePlayer; progress is set in seconds to match the max set on ready.
        switch (msg.what) {
            case 1845:
                if (exoPlayer == null) {
                    seekBar.setEnabled(false);
                } else {
                    seekBar.setProgress((int) exoPlayer.getCurrentPosition() / 1000);
                    timeText.setText(formatTime(exoPlayer.getCurrentPosition()) + "");
                }
                handler.sendEmptyMessageDelayed(1845, 100);
                return true;
        }
        // Other message codes are left unhandled.
        return false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen is gone, so its view stops following the player.
        if (owner == this) {
            leavePlayer();
            owner = null;
        }
    }

    @Override
    public void build() {
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = null;
        // Inflated with no parent; addView at the end attaches it with default layout params.
        if (inflater != null) view = inflater.inflate(R.layout.int_player_2, null);


        playPauseView = view.findViewById(R.id.play_pause_view);
        seekBar = view.findViewById(R.id.SeekBarTestPlay);
        progressBar = view.findViewById(R.id.progressBar4);

        timeText =   view.findViewById(R.id.time);

        handler = new Handler(this);

        titleText = view.findViewById(R.id.titulos);
        errorText = view.findViewById(R.id.error);

        String src =  getElement().attr("src");

        seekBar.setProgressDrawable(new SeekBarProgressDrawable());
        // Stays disabled until the player reports ready.
        seekBar.setEnabled(false);

        url =  src;

        totalTimeText = view.findViewById(R.id.times);

        playPauseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button's own paused state decides the action: paused means play and show
                // playing, otherwise show paused and pause.
                if (playPauseView.isPaused()) {
                    play();
                    playPauseView.setPaused(false);
                }
                else {

                    playPauseView.setPaused(true);
                    pause();
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Only drags by the user seek, so the tick loop's setProgress calls do not seek
                // back; progress is in seconds, e.g. 90 seeks to 90000 ms.
                if (b) {
                    exoPlayer.seekTo((long) (progress * 1000));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        addView(view);

        // Runs last, because prepareMedia can make leavePlayer and player callbacks reach widgets
        // and the handler that are only set above.
        load();
    }


}
