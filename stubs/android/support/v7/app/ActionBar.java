// Stand-in for the support library's ActionBar: drives the window's action bar (which is the Toolbar after
// setSupportActionBar), or the set Toolbar's visibility when the window has none.
package android.support.v7.app;

import android.app.Activity;
import android.view.View;
import android.widget.Toolbar;

public class ActionBar {

    private final Activity activity;
    Toolbar toolbar;

    ActionBar(Activity activity) {
        this.activity = activity;
    }

    private android.app.ActionBar bar() {
        return activity.getActionBar();
    }

    /** hide. */
    public void c() {
        android.app.ActionBar bar = bar();
        if (bar != null) {
            bar.hide();
        } else if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    /** show. */
    public void b() {
        android.app.ActionBar bar = bar();
        if (bar != null) {
            bar.show();
        } else if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    /** setDisplayHomeAsUpEnabled. */
    public void b(boolean enabled) {
        android.app.ActionBar bar = bar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    /** setDisplayShowHomeEnabled. */
    public void d(boolean enabled) {
        android.app.ActionBar bar = bar();
        if (bar != null) {
            bar.setDisplayShowHomeEnabled(enabled);
        }
    }

    /** setHomeButtonEnabled. */
    public void a(boolean enabled) {
        android.app.ActionBar bar = bar();
        if (bar != null) {
            bar.setHomeButtonEnabled(enabled);
        }
    }

    /** setHomeAsUpIndicator. */
    public void b(int resId) {
        android.app.ActionBar bar = bar();
        if (bar != null) {
            bar.setHomeAsUpIndicator(resId);
        }
    }
}
