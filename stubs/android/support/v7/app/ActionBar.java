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

    public void hide() {
        android.app.ActionBar bar = bar();
        if (bar != null) {
            bar.hide();
        } else if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
    }

    public void show() {
        android.app.ActionBar bar = bar();
        if (bar != null) {
            bar.show();
        } else if (toolbar != null) {
            toolbar.setVisibility(View.VISIBLE);
        }
    }

    public void setDisplayHomeAsUpEnabled(boolean enabled) {
        android.app.ActionBar bar = bar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(enabled);
        }
    }

    public void setDisplayShowHomeEnabled(boolean enabled) {
        android.app.ActionBar bar = bar();
        if (bar != null) {
            bar.setDisplayShowHomeEnabled(enabled);
        }
    }

    public void setHomeButtonEnabled(boolean enabled) {
        android.app.ActionBar bar = bar();
        if (bar != null) {
            bar.setHomeButtonEnabled(enabled);
        }
    }

    public void setHomeAsUpIndicator(int resId) {
        android.app.ActionBar bar = bar();
        if (bar != null) {
            bar.setHomeAsUpIndicator(resId);
        }
    }
}
