// Stand-in for Glide 3's GlideAnimation; this loader never animates, it passes null.
// Glide 3.7.0 from Maven Central is not used: its Glide.with(activity) asks the activity's support
// FragmentManager for a fragment (findFragmentByTag), which the support library's stand-in in stubs/ lacks.
package com.bumptech.glide.request.animation;

public interface GlideAnimation<R> {
}
