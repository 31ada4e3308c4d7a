package navigation;

import admin.TuRadioInfo;

/**
 * Opens a web address from the main activity.
 */
public class WebLinkOpener {

    private final TuRadioInfo activity;

    public WebLinkOpener(TuRadioInfo activity) {
        this.activity = activity;
    }

    public void open(String url) {
        activity.openCustomTab(url);
    }
}
