// Stand-in for ExoPlayer 2.8's PlaybackParameters: only a parameter type of Player.EventListener; this player never reports one.
package com.google.android.exoplayer2;

public final class PlaybackParameters {
}
