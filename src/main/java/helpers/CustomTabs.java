package helpers;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;

import java.util.List;

/**
 * Opens addresses in a browser that supports Custom Tabs, or hands them to a fallback.
 */
public class CustomTabs {

    /** What to do when no browser supports Custom Tabs. */
    public interface Fallback {
        void openUri(Activity activity, Uri uri);
    }

    /** Tells the browser which app opened the page. */
    public static void prepareIntent(Activity activity, Intent intent) {
        intent.putExtra(Intent.EXTRA_REFERRER, Uri.parse("android-app://" + activity.getPackageName()));
    }

    public static void openCustomTab(Activity activity, CustomTabsIntent customTabsIntent, Uri uri, Fallback fallback) {
        List<ResolveInfo> browsers = activity.getPackageManager()
                .queryIntentServices(new Intent("android.support.customtabs.action.CustomTabsService"), 0);
        if (browsers.isEmpty()) {
            fallback.openUri(activity, uri);
            return;
        }
        Intent intent = customTabsIntent.intent;
        intent.setPackage(browsers.get(0).serviceInfo.packageName);
        intent.setData(uri);
        activity.startActivity(intent);
    }
}
