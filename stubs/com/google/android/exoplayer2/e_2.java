// Stand-in for ExoPlayer 2.8's DefaultLoadControl (obfuscated name e_2). The MediaPlayer behind af buffers
// on its own, so the buffer sizes and times are accepted but not used.
package com.google.android.exoplayer2;

public class e_2 {
    public e_2(com.google.android.exoplayer2.j.j allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
               int bufferForPlaybackAfterRebufferMs, int targetBufferBytes, boolean prioritizeTimeOverSizeThresholds) {
    }
}
