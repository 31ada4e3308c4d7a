// Stand-in for ExoPlayer 2.8's TrackSelectionArray: only a parameter type of Player.EventListener; this player never reports one.
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
