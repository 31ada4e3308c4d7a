// Stand-in for ExoPlayer 2.8's DefaultBandwidthMeter (obfuscated name j.k). MediaPlayer measures nothing for the app.
package com.google.android.exoplayer2.j;

public final class k {
    public k() {
    }
}
