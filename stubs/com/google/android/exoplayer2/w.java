// Stand-in for ExoPlayer 2.8's PlaybackParameters (obfuscated name w): only a parameter type of y.b_2; this player never reports one.
package com.google.android.exoplayer2;

public final class w {
}
