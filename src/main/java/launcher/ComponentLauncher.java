package launcher;

import admin.TuRadioInfo;
import android.support.v4.app.Fragment;

/**
 * Opens a screen of the main activity under a section tag.
 */
public class ComponentLauncher {

    private final TuRadioInfo activity;

    public ComponentLauncher(TuRadioInfo activity) {
        this.activity = activity;
    }

    public void launch(Fragment fragment, String tag, int mode) {
        activity.pushFragment(fragment, tag, mode);
    }

    public void open(Fragment fragment, String tag, int mode) {
        launch(fragment, tag, mode);
    }
}
