// Stand-in for Glide 3's Glide: with(...) starts image requests.
// Glide 3.7.0 from Maven Central is not used: its Glide.with(activity) asks the activity's support
// FragmentManager for a fragment (findFragmentByTag), which the support library's stand-in in stubs/ lacks.
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
