// Stand-in for ExoPlayer 2.8's DefaultDataSourceFactory: the Context and the User-Agent
// that the player sends when it opens a media URI.
package com.google.android.exoplayer2.upstream;

import android.content.Context;

public final class DefaultDataSourceFactory {
    public final Context context;
    public final String userAgent;

    /** The listener may be null (AudioPlayer passes null). */
    public DefaultDataSourceFactory(Context context, String userAgent, DefaultBandwidthMeter listener) {
        this.context = context;
        this.userAgent = userAgent;
    }
}
