// Stand-in for ExoPlayer 2.8's Player interface (obfuscated name y): the playback states and the event listener.
package com.google.android.exoplayer2;

public interface y {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /** Player.EventListener. Events are delivered on the thread that created the player. */
    interface b_2 {
        void a(ag timeline, Object manifest, int reason);                                        // onTimelineChanged
        void a(com.google.android.exoplayer2.g.n trackGroups, com.google.android.exoplayer2.i.g trackSelections); // onTracksChanged
        void a(boolean isLoading);                                                               // onLoadingChanged
        void a(boolean playWhenReady, int playbackState);                                        // onPlayerStateChanged
        void a(int repeatMode);                                                                  // onRepeatModeChanged
        void b(boolean shuffleModeEnabled);                                                      // onShuffleModeEnabledChanged
        void a(h_2 error);                                                                       // onPlayerError
        void b(int reason);                                                                      // onPositionDiscontinuity
        void a(w playbackParameters);                                                            // onPlaybackParametersChanged
        void a();                                                                                // onSeekProcessed
    }
}
