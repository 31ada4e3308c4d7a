// Stand-in for the support library's AppCompatActivity (obfuscated name e_2).
package android.support.v7.app;

import android.support.v7.widget.Toolbar;

public class e_2 extends AppCompatActivity {

    /** setSupportActionBar. */
    public void a(Toolbar toolbar) {
        try {
            setActionBar(toolbar);
        } catch (IllegalStateException windowHasActionBar) {
            // the window's own action bar stays the support action bar
        }
        getSupportActionBar().toolbar = toolbar;
    }

    /** getSupportActionBar. */
    public ActionBar l() {
        return getSupportActionBar();
    }
}
