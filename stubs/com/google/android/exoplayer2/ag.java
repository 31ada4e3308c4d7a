// Stand-in for ExoPlayer 2.8's Timeline (obfuscated name ag): only a parameter type of y.b_2; this player never reports one.
package com.google.android.exoplayer2;

public abstract class ag {
}
