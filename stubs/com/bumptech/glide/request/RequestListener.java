// Stand-in for Glide 3's RequestListener: told of a load's failure or success; returning false lets the
// loader show the error drawable or the image itself.
// Glide 3.7.0 from Maven Central is not used: its Glide.with(activity) asks the activity's support
// FragmentManager for a fragment (findFragmentByTag), which the support library's stand-in in stubs/ lacks.
package com.bumptech.glide.request;

import com.bumptech.glide.request.target.Target;

public interface RequestListener<T, R> {
    boolean onException(Exception e, T model, Target<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, T model, Target<R> target, boolean isFromMemoryCache, boolean isFirstResource);
}
