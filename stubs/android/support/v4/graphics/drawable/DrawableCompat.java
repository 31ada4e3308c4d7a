// Stand-in for the support library's DrawableCompat.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public class DrawableCompat {

    /** Framework drawables need no wrapper. */
    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }
}
