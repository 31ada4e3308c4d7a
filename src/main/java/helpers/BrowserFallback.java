package helpers;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the address in any app that shows web pages, when no browser supports Custom Tabs.
 */
public class BrowserFallback implements CustomTabs.Fallback {

    @Override
    public void openUri(Activity activity, Uri uri) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }
}
