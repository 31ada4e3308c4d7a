// Stand-in for ExoPlayer 2.8's DefaultLoadControl. The MediaPlayer behind SimpleExoPlayer buffers
// on its own, so the buffer sizes and times are accepted but not used.
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.upstream.DefaultAllocator;

public class DefaultLoadControl {
    public DefaultLoadControl(DefaultAllocator allocator, int minBufferMs, int maxBufferMs, int bufferForPlaybackMs,
               int bufferForPlaybackAfterRebufferMs, int targetBufferBytes, boolean prioritizeTimeOverSizeThresholds) {
    }
}
