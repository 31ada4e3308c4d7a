// Stand-in for Glide 3's Target: receives a loaded resource.
// Glide 3.7.0 from Maven Central is not used: its Glide.with(activity) asks the activity's support
// FragmentManager for a fragment (findFragmentByTag), which the support library's stand-in in stubs/ lacks.
package com.bumptech.glide.request.target;

import com.bumptech.glide.request.animation.GlideAnimation;

public interface Target<R> {
    void onResourceReady(R resource, GlideAnimation<? super R> glideAnimation);
}
