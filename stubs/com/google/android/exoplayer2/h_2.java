// Stand-in for ExoPlayer 2.8's ExoPlaybackException (obfuscated name h_2): the error handed to y.b_2.a(h_2).
package com.google.android.exoplayer2;

public final class h_2 extends Exception {
    public h_2(String message, Throwable cause) {
        super(message, cause);
    }
}
