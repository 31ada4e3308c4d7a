// Stand-in for the support library's AppCompatActivity, on FragmentActivity (android.app.Activity).
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.Toolbar;

public class AppCompatActivity extends FragmentActivity {

    private ActionBar supportActionBar;

    public void setSupportActionBar(Toolbar toolbar) {
        try {
            setActionBar(toolbar);
        } catch (IllegalStateException windowHasActionBar) {
            // the window's own action bar stays the support action bar
        }
        getSupportActionBar().toolbar = toolbar;
    }

    /** Never null; acts on nothing while the window has no action bar. */
    public ActionBar getSupportActionBar() {
        if (supportActionBar == null) {
            supportActionBar = new ActionBar(this);
        }
        return supportActionBar;
    }
}
