/*
 * Signs in through Host, taps the options menu items and checks the Intent the activity starts
 * next. The package manager shadow decides which apps look installed, so each test sets up or
 * leaves out a Custom Tabs service and the chat app; the third test covers both fallbacks.
 */
package admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import com.turadioinfo.paneladmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import host.Host;
import server.ApiServer;

/** The options menu's preview page (temp) and WhatsApp support (wp). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MenuTest {

    /**
     * The preview address the temp item opens, built on the test server's host.
     */
    static final String PREVIEW = ApiServer.HOST + "api/uid/?id=1001";

    @Test
    public void thePreviewOpensInACustomTabOfTheBrowser() throws Exception {
        TuRadioInfo main = Host.signIn();
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.TabsService");
        // A service answering the Custom Tabs action makes openCustomTab pick this package instead
        // of the fallback.
        shadowOf(main.getPackageManager()).addServiceIfNotPresent(browser);
        shadowOf(main.getPackageManager()).addIntentFilterForService(browser, new IntentFilter("android.support.customtabs.action.CustomTabsService"));

        shadowOf(main).clickMenuItem(R.id.temp);
        Intent tab = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tab.getAction());
        assertEquals("com.example.browser", tab.getPackage());
        assertEquals(PREVIEW, tab.getDataString());
        // CustomTabsIntent puts the session extra on its intent, so its presence shows the tab
        // path was taken and not a plain view intent.
        assertTrue(tab.hasExtra("android.support.customtabs.extra.SESSION"));
        // Fetching the address from the test server checks that it serves the preview page.
        assertTrue(WebTest.fetch(PREVIEW).contains("Vista previa - plantilla clasica"));
    }

    @Test
    public void whatsAppSupportOpensTheChat() {
        TuRadioInfo main = Host.signIn();
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        // Installing the package is what makes the app treat the chat app as present.
        shadowOf(main.getPackageManager()).installPackage(whatsapp);

        shadowOf(main).clickMenuItem(R.id.wp);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString().startsWith("whatsapp://send?phone="));
    }

    @Test
    public void withoutSuchAppsThePreviewGoesToAnyBrowserAndWhatsAppSaysItIsMissing() {
        TuRadioInfo main = Host.signIn();
        shadowOf(main).clickMenuItem(R.id.temp);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        // No package set means the plain ACTION_VIEW fallback, which any browser can take.
        assertNull(page.getPackage());
        assertEquals(PREVIEW, page.getDataString());

        shadowOf(main).clickMenuItem(R.id.wp);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals("Whatsapp app No Instalada...", ShadowToast.getTextOfLatestToast());
    }
}
