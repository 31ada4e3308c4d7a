// Stand-in for the support library's MenuCompat (obfuscated name i).
package android.support.v4.h;

import android.view.Menu;

public class i {

    /** setGroupDividerEnabled. */
    public static void a(Menu menu, boolean enabled) {
        menu.setGroupDividerEnabled(enabled);
    }
}
