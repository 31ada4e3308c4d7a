// Stand-in for the support library's ViewCompat (obfuscated name t).
package android.support.v4.h;

import android.view.View;

public class t {

    /** setNestedScrollingEnabled. */
    public static void c(View view, boolean enabled) {
        view.setNestedScrollingEnabled(enabled);
    }
}
