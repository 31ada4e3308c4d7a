// Stand-in for ExoPlayer 2.8's DefaultTrackSelector (obfuscated name i.c_2). MediaPlayer picks its own tracks.
package com.google.android.exoplayer2.i;

public class c_2 {
    public c_2() {
    }

    public c_2(a_2.a_3 trackSelectionFactory) {
    }
}
