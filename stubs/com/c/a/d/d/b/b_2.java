// Stand-in for Glide 3's GlideDrawable (obfuscated com.c.a.d.d.b.b_2): the drawable a load yields, here a bitmap.
package com.c.a.d.d.b;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public class b_2 extends BitmapDrawable {
    public b_2(Resources res, Bitmap bitmap) {
        super(res, bitmap);
    }
}
