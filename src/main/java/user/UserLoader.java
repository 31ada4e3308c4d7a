package user;

import admin.TuRadioInfo;

/**
 * Shows the user's saved name again in the main activity's menu.
 */
public class UserLoader {

    private final TuRadioInfo activity;

    public UserLoader(TuRadioInfo activity) {
        this.activity = activity;
    }

    public void load() {
        activity.refreshOptionsMenu();
    }
}
