// Stand-in for ExoPlayer 2.8's AdaptiveTrackSelection (obfuscated name i.a_2) and its Factory (a_3). MediaPlayer
// picks its own tracks, so the factory only carries the bandwidth meter.
package com.google.android.exoplayer2.i;

public class a_2 {
    public static final class a_3 {
        public a_3(com.google.android.exoplayer2.j.k bandwidthMeter) {
        }
    }
}
