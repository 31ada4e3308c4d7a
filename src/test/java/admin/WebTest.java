package admin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.turadioinfo.paneladmin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.net.PrefsStore;
import host.Host;
import server.ApiServer;

/**
 * The in-app browser. Nothing in the app starts WebNavegador (it is only declared in the manifest), so
 * it is started here as the system starts a declared activity, after signing in. The host has no web
 * engine, so each page load is fetched here and reported through the activity's WebViewClient as a
 * WebView reports it.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebTest {

    static final String SITE = ApiServer.HOST + "sitio/1001/";

    @Test
    public void theBrowserShowsTheClientsSite() throws Exception {
        TuRadioInfo main = Host.signIn();
        WebNavegador web = Robolectric.buildActivity(WebNavegador.class).setup().get();
        WebView view = web.findViewById(R.id.webView1);
        assertEquals(SITE, shadowOf(view).getLastLoadedUrl());

        assertTrue(load(view, SITE).contains("<h1>Radio Demo</h1>"));
        assertEquals(View.GONE, web.findViewById(R.id.loader).getVisibility());
        assertEquals(SITE, PrefsStore.getInstance().getPref(main, "WEB_URL"));

        // an image of the page that fails to load leaves the page as it is
        shadowOf(view).getWebViewClient().onReceivedError(view, request(SITE + "logo.png", false), null);
        assertEquals(null, shadowOf(view).getLastLoadDataWithBaseURL());
        assertTrue(!"ERROR!404".equals(web.getTitle().toString()));
    }

    @Test
    public void aPageThatFailsShowsTheErrorPageWhoseLinkRetries() throws Exception {
        Host.signIn();
        WebNavegador web = Robolectric.buildActivity(WebNavegador.class).setup().get();
        WebView view = web.findViewById(R.id.webView1);
        ApiServer.stop();
        load(view, shadowOf(view).getLastLoadedUrl());

        assertEquals("ERROR!404", web.getTitle().toString());
        assertEquals("Algo Salio Mal...", ShadowToast.getTextOfLatestToast());
        String page = shadowOf(view).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("Volver a Intentar"));
        Matcher link = Pattern.compile("href=\"([^\"]*)\"").matcher(page);
        assertTrue(link.find());

        Host.startServer();
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, link.group(1)));
        assertEquals(SITE, shadowOf(view).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.findViewById(R.id.loader).getVisibility());
        assertTrue(load(view, SITE).contains("<h1>Radio Demo</h1>"));
        assertEquals(View.GONE, web.findViewById(R.id.loader).getVisibility());
    }

    /** What the web engine does with a load: fetches the page and tells the client how it went. */
    static String load(WebView view, String url) {
        WebViewClient client = shadowOf(view).getWebViewClient();
        client.onPageStarted(view, url, null);
        try {
            String page = fetch(url);
            client.onPageFinished(view, url);
            return page;
        } catch (IOException e) {
            client.onReceivedError(view, request(url, true), null);
            return null;
        }
    }

    /** The request the web engine names in an error: the page itself or one of its parts. */
    static WebResourceRequest request(String url, boolean page) {
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return page; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return Map.of(); }
        };
    }

    static String fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
