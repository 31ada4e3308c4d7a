// Stand-in for ExoPlayer 2.8's TrackSelectionArray (obfuscated name i.g): only a parameter type of y.b_2; this player never reports one.
package com.google.android.exoplayer2.i;

public final class g {
}
