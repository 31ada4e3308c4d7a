/*
 * Once registered with the Application, records the most recently resumed activity in a static
 * field and clears it when that same activity is destroyed.
 */
package helpers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Keeps the activity on screen, for helpers that are handed a context without one (MessageBar).
 */
public class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public static Activity current;

    @Override
    public void onActivityResumed(Activity activity) {
        current = activity;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Destroying another activity leaves current alone; a paused or stopped activity stays
        // current until another one resumes or it is destroyed.
        if (current == activity) {
            current = null;
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
