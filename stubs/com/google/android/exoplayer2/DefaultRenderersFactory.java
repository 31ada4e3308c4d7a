// Stand-in for ExoPlayer 2.8's DefaultRenderersFactory : carries the Context the player is built with.
package com.google.android.exoplayer2;

import android.content.Context;

public class DefaultRenderersFactory {
    final Context context;

    public DefaultRenderersFactory(Context context) {
        this.context = context;
    }
}
