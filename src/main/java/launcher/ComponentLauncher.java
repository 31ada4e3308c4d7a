package launcher;

import admin.TuRadioInfo;
import android.support.v4.app.g;

/**
 * Opens a screen of the main activity under a section tag.
 */
public class ComponentLauncher {

    private final TuRadioInfo activity;

    public ComponentLauncher(TuRadioInfo activity) {
        this.activity = activity;
    }

    public void launch(g fragment, String tag, int mode) {
        activity.pushFragment(fragment, tag, mode);
    }

    public void open(g fragment, String tag, int mode) {
        launch(fragment, tag, mode);
    }
}
