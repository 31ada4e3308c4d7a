// Stand-in for ExoPlayer 2.8's Player interface: the playback states and the event listener.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /**
     * Player.EventListener. Events are delivered on the thread that created the player. The app's listeners
     * implement six of its methods under the one-letter names given here.
     */
    interface EventListener {
        void onTimelineChanged(Timeline timeline, Object manifest, int reason);
        void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections);
        void a(boolean isLoading);                                                               // onLoadingChanged
        void a(boolean playWhenReady, int playbackState);                                        // onPlayerStateChanged
        void a(int repeatMode);                                                                  // onRepeatModeChanged
        void b(boolean shuffleModeEnabled);                                                      // onShuffleModeEnabledChanged
        void onPlayerError(ExoPlaybackException error);
        void b(int reason);                                                                      // onPositionDiscontinuity
        void onPlaybackParametersChanged(PlaybackParameters playbackParameters);
        void a();                                                                                // onSeekProcessed
    }
}
