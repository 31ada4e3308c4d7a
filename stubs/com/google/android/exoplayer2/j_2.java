// Stand-in for ExoPlayer 2.8's ExoPlayerFactory (obfuscated name j_2): newSimpleInstance builds an af.
package com.google.android.exoplayer2;

import android.content.Context;

public final class j_2 {
    private j_2() {
    }

    public static af a(g_2 renderersFactory, com.google.android.exoplayer2.i.c_2 trackSelector, e_2 loadControl) {
        return new af(renderersFactory.context);
    }

    public static af a(Context context, com.google.android.exoplayer2.i.c_2 trackSelector) {
        return new af(context);
    }
}
