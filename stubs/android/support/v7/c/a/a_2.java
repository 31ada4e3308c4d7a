// Stand-in for the support library's AppCompatResources (obfuscated name a_2).
package android.support.v7.c.a;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class a_2 {

    /** getDrawable. */
    public static Drawable b(Context context, int resId) {
        return context.getDrawable(resId);
    }
}
