// Stand-in for ExoPlayer 2.8's ExtractorMediaSource (obfuscated name g.d_2) and its Factory (a_2): a media URI
// with the data source settings used to open it.
package com.google.android.exoplayer2.g;

import android.net.Uri;

import com.google.android.exoplayer2.j.m;

public final class d_2 {
    public final Uri uri;
    public final m dataSourceFactory;

    d_2(Uri uri, m dataSourceFactory) {
        this.uri = uri;
        this.dataSourceFactory = dataSourceFactory;
    }

    public static final class a_2 {
        private final m dataSourceFactory;

        public a_2(m dataSourceFactory) {
            this.dataSourceFactory = dataSourceFactory;
        }

        public d_2 a(Uri uri) {
            return new d_2(uri, dataSourceFactory);
        }
    }
}
