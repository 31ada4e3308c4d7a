// Stand-in for the support library's DrawableCompat (obfuscated name a_2).
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public class a_2 {

    /** wrap: framework drawables need no wrapper. */
    public static Drawable g(Drawable drawable) {
        return drawable;
    }
}
