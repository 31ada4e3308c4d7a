// Stand-in for ExoPlayer 2.8's TrackGroupArray: only a parameter type of Player.EventListener; this player never reports one.
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
