/*
 * WebView activity that opens the client site, client_site plus ID_CLIENTE plus "/", with
 * JavaScript and cookies enabled. The loading bar appears when a page starts or a link is
 * followed, and hides when a page finishes or fails. Each visited URL is saved as WEB_URL, and the
 * main-frame error page links back to it. Back walks the WebView history before closing. The
 * pause, resume and destroy hooks manage the WebView's timers and lifetime.
 */
package admin;

import app.net.PrefsStore;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.turadioinfo.paneladmin.R;

public class WebNavegador extends AppCompatActivity {
    private WebView webView;

    private ProgressBar loadingBar;




    /**
     * The activity closes only once the WebView has no earlier page to return to.
     */
    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }
    /**
     * The lint suppression covers the setJavaScriptEnabled call below.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aaaa_interfaces_add_ui);
        setTitle("SITIO WEB");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){

            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            // A close icon replaces the up arrow; onOptionsItemSelected finishes on
            // android.R.id.home.
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.closes);
        }

        webView= (WebView) findViewById(R.id.webView1);
        loadingBar = (ProgressBar) findViewById(R.id.loader);



        loadingBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.shpbr_secondary_progress), android.graphics.PorterDuff.Mode.SRC_IN);
        loadingBar.setScaleY(3f);


        webView.setWebChromeClient(new WebChromeClient());
        webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);


        final WebSettings webSettings = webView.getSettings();
        webView.setFocusable(true);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.setHorizontalScrollBarEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // On API 19 and later this replaces the SINGLE_COLUMN layout set above, so only one
            // algorithm is in effect.
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);

        }


        webView.setWebChromeClient(new WebChromeClient());

        webView.loadUrl(getString(R.string.client_site)+PrefsStore.getInstance().getPref(this,"ID_CLIENTE")+"/");


        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // On API 21 and later, the compatibility mixed-content mode allows some http resources on
        // https pages. Third-party cookies are also accepted for this view, since they are off by
        // default from that level.
        if(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) { // LOLLIPOP=21
            WebSettings settings = webView.getSettings();
            if(settings != null) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            cookieManager.setAcceptThirdPartyCookies(webView, true);

        }


        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                loadingBar.setVisibility(View.GONE);

                WebNavegador.this.setTitle(view.getTitle());
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Recorded at each page start, so the error page can offer the last attempted
                // address.
                PrefsStore.getInstance().savePref(WebNavegador.this,url,"WEB_URL");

                loadingBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // an image or script of the page that fails leaves the page on screen
                if (!request.isForMainFrame()) return;
                WebNavegador.this.setTitle("ERROR!404");
                loadingBar.setVisibility(View.GONE);
                // The saved URL is HTML-encoded before it goes into the retry link's href.
                String lastUrl =PrefsStore.getInstance().getPref(WebNavegador.this,"WEB_URL");
                // error page with a retry link to the last URL
                webView.loadDataWithBaseURL("file:///android_asset/",
                        "<style>\n" +
                                ".btn {\n" +
                                "  background-color: #273240;\n" +
                                "  border: none;\n" +
                                "  color: white;\n" +
                                "  padding: 15px 32px;\n" +
                                "  text-align: center;border-radius:12px;\n" +
                                "  text-decoration: none;\n" +
                                "  display: inline-block;\n" +
                                "  font-size: 16px;\n" +
                                "  margin: 4px 2px;\n" +
                                "  cursor: pointer;\n" +
                                "}\n" +
                                "</style>" +
                                "<div class=\"jumbotron\"><h1 align=\"center\"><font style=\"vertical-align: inherit;\"><font style=\"vertical-align: inherit;\"><i class=\"fa fa-exclamation-triangle\" aria-hidden=\"true\"></i> ERROR!</font></font></h1>\n" +
                                "        <p align=\"center\"><font style=\"vertical-align: inherit;\"><font style=\"vertical-align: inherit;\">Algo Sal&iacute;o Mal... </font><font style=\"vertical-align: inherit;\">Vuelva a Intentarlo.</font></font></p>\n\t\t" +
                                "<div align=\"center\"><a href="+"\""+(lastUrl == null ? null : TextUtils.htmlEncode(lastUrl))+"\""+"class=" +"\"btn btn-lg btn-default" + "\"><strong> Volver a Intentar</strong></a>\n" +
                                "</div>\n" +
                                "</div>", "text/html", "UTF-8", "");
                Toast.makeText(WebNavegador.this, "Algo Salio Mal...", Toast.LENGTH_LONG).show();

            }

            // Every link is loaded inside this WebView. Returning true stops the default load,
            // because loadUrl is called here after the URL is recorded.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                loadingBar.setVisibility(View.VISIBLE);
                PrefsStore.getInstance().savePref(WebNavegador.this,url,"WEB_URL");
                webView.loadUrl(url);
                return true;
            }

        });

    }
    /**
     * Returns true without inflating anything, so the toolbar gets an empty menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        return true;
    }
    @Override
    protected void onDestroy() {
        // After destroy the reference is cleared, so nothing may touch webView after onDestroy.
        webView.destroy();
        webView = null;

        super.onDestroy();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home:
                finish();
                return true;


        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void onPause() {

        // pauseTimers affects every WebView in the process, which is why onResume always resumes
        // them.
        webView.pauseTimers();
        webView.onPause();
        super.onPause();

    }
    @Override
    public void onResume() {
        super.onResume();
        webView.resumeTimers();
        webView.onResume();
    }

}
