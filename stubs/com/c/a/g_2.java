// Stand-in for Glide 3's Glide.with(...) and RequestManager (obfuscated com.c.a.g_2): starts image requests.
package com.c.a;

import android.content.Context;

public class g_2 {
    private final Context context;

    private g_2(Context context) {
        this.context = context;
    }

    public static g_2 b(Context context) {
        return new g_2(context);
    }

    /** An http(s) URL, a content:/file: URI or a file path. */
    public ImageRequest<String> a(String url) {
        return new ImageRequest<>(context, url);
    }

    /** A drawable resource id. */
    public ImageRequest<Integer> a(Integer resId) {
        return new ImageRequest<>(context, resId);
    }
}
