// Stand-in for Glide 3's RequestManager: load(...) names what an image request shows.
// Glide 3.7.0 from Maven Central is not used: its Glide.with(activity) asks the activity's support
// FragmentManager for a fragment (findFragmentByTag), which the support library's stand-in in stubs/ lacks.
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** An http(s) URL, a content:/file: URI or a file path. */
    public DrawableRequestBuilder<String> load(String url) {
        return new DrawableRequestBuilder<>(context, url);
    }

    /** A drawable resource id. */
    public DrawableRequestBuilder<Integer> load(Integer resId) {
        return new DrawableRequestBuilder<>(context, resId);
    }
}
