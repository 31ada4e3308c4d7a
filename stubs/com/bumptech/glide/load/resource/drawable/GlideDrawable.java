// Stand-in for Glide 3's GlideDrawable: the drawable a load yields, here a bitmap.
// Glide 3.7.0 from Maven Central is not used: its Glide.with(activity) asks the activity's support
// FragmentManager for a fragment (findFragmentByTag), which the support library's stand-in in stubs/ lacks.
package com.bumptech.glide.load.resource.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class GlideDrawable extends BitmapDrawable {
    public GlideDrawable(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
