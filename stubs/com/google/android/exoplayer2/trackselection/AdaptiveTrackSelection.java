// Stand-in for ExoPlayer 2.8's AdaptiveTrackSelection and its Factory. MediaPlayer
// picks its own tracks, so the factory only carries the bandwidth meter.
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public class AdaptiveTrackSelection {
    public static final class Factory {
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
