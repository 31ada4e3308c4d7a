// Stand-in for the custom-tabs library's CustomTabsIntent: an ACTION_VIEW intent with the
// custom-tabs extras, and its Builder.
package android.support.customtabs;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public final class CustomTabsIntent {

    /** intent. */
    public final Intent a;
    private final Bundle startAnimations;

    private CustomTabsIntent(Intent intent, Bundle startAnimations) {
        this.a = intent;
        this.startAnimations = startAnimations;
    }

    /** launchUrl. */
    public void a(Context context, Uri url) {
        a.setData(url);
        context.startActivity(a, startAnimations);
    }

    public static final class Builder {

        private final Intent intent = new Intent(Intent.ACTION_VIEW);
        private Bundle startAnimations;

        public Builder() {
            intent.putExtra("android.support.customtabs.extra.SESSION", (Bundle) null);
        }

        /** addDefaultShareMenuItem. */
        public Builder a() {
            intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", true);
            return this;
        }

        /** setToolbarColor. */
        public Builder a(int color) {
            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", color);
            return this;
        }

        /** setShowTitle. */
        public Builder a(boolean showTitle) {
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", showTitle ? 1 : 0);
            return this;
        }

        /** setCloseButtonIcon. */
        public Builder a(Bitmap icon) {
            intent.putExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON", icon);
            return this;
        }

        /** setStartAnimations. */
        public Builder a(Context context, int enterResId, int exitResId) {
            startAnimations = ActivityOptions.makeCustomAnimation(context, enterResId, exitResId).toBundle();
            return this;
        }

        /** build. */
        public CustomTabsIntent b() {
            return new CustomTabsIntent(intent, startAnimations);
        }
    }
}
