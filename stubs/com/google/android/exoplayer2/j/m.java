// Stand-in for ExoPlayer 2.8's DefaultDataSourceFactory (obfuscated name j.m): the Context and the User-Agent
// that the player sends when it opens a media URI.
package com.google.android.exoplayer2.j;

import android.content.Context;

public final class m {
    public final Context context;
    public final String userAgent;

    /** The listener may be null (AudioPlayer passes null). */
    public m(Context context, String userAgent, k listener) {
        this.context = context;
        this.userAgent = userAgent;
    }
}
