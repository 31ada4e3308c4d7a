// Stand-in for ExoPlayer 2.8's Util (obfuscated name k.x): getUserAgent.
package com.google.android.exoplayer2.k;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public final class x {
    private x() {
    }

    /** "appName/versionName (Linux;Android release) ExoPlayerLib/2.8.4". */
    public static String a(Context context, String applicationName) {
        String version;
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            version = "?";
        }
        return applicationName + "/" + version + " (Linux;Android " + Build.VERSION.RELEASE + ") ExoPlayerLib/2.8.4";
    }
}
