// Stand-in for ExoPlayer 2.8's DefaultRenderersFactory (obfuscated name g_2): carries the Context the player is built with.
package com.google.android.exoplayer2;

import android.content.Context;

public class g_2 {
    final Context context;

    public g_2(Context context) {
        this.context = context;
    }
}
