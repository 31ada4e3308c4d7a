// Stand-in for ExoPlayer 2.8's TrackGroupArray (obfuscated name g.n): only a parameter type of y.b_2; this player never reports one.
package com.google.android.exoplayer2.g;

public final class n {
}
