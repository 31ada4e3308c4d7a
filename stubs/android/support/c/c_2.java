// Stand-in for the custom-tabs library's CustomTabsIntent (obfuscated name c_2): an ACTION_VIEW intent with the
// custom-tabs extras, and its builder a_2.
package android.support.c;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

public final class c_2 {

    public final Intent a;
    private final Bundle startAnimations;

    private c_2(Intent intent, Bundle startAnimations) {
        this.a = intent;
        this.startAnimations = startAnimations;
    }

    /** launchUrl. */
    public void a(Context context, Uri url) {
        a.setData(url);
        context.startActivity(a, startAnimations);
    }

    /** The builder. */
    public static final class a_2 {

        private final Intent intent = new Intent(Intent.ACTION_VIEW);
        private Bundle startAnimations;

        public a_2() {
            intent.putExtra("android.support.customtabs.extra.SESSION", (Bundle) null);
        }

        /** addDefaultShareMenuItem. */
        public a_2 a() {
            intent.putExtra("android.support.customtabs.extra.SHARE_MENU_ITEM", true);
            return this;
        }

        /** setToolbarColor. */
        public a_2 a(int color) {
            intent.putExtra("android.support.customtabs.extra.TOOLBAR_COLOR", color);
            return this;
        }

        /** setShowTitle. */
        public a_2 a(boolean showTitle) {
            intent.putExtra("android.support.customtabs.extra.TITLE_VISIBILITY", showTitle ? 1 : 0);
            return this;
        }

        /** setCloseButtonIcon. */
        public a_2 a(Bitmap icon) {
            intent.putExtra("android.support.customtabs.extra.CLOSE_BUTTON_ICON", icon);
            return this;
        }

        /** setStartAnimations. */
        public a_2 a(Context context, int enterResId, int exitResId) {
            startAnimations = ActivityOptions.makeCustomAnimation(context, enterResId, exitResId).toBundle();
            return this;
        }

        /** build. */
        public c_2 b() {
            return new c_2(intent, startAnimations);
        }
    }
}
