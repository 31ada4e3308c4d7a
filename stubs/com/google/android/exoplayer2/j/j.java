// Stand-in for ExoPlayer 2.8's DefaultAllocator (obfuscated name j.j). MediaPlayer allocates its own buffers.
package com.google.android.exoplayer2.j;

public final class j {
    public j(boolean trimOnReset, int individualAllocationSize) {
    }
}
