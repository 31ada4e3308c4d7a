/*
 * Plays a video full screen in a WebView built in code. The id saved under VIDEOID in PrefsStore
 * goes after the video_embed string, followed by "?autoplay=1". The WebView lives only as long as
 * the activity.
 */
package admin.youtube;

import app.net.PrefsStore;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.turadioinfo.paneladmin.R;

/**
 * Fullscreen YouTube player: loads the embed page (string video_embed) of the video id stored
 * under VIDEOID.
 */
public class VideoPlay extends Activity {
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, which comes last in onCreate, because requesting a
        // window feature after content is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        String videoId = PrefsStore.getInstance().getPref(this, "VIDEOID");
        webView.loadUrl(getString(R.string.video_embed) + videoId + "?autoplay=1");
        setContentView(webView);
    }

    @Override
    protected void onDestroy() {
        // Destroying the WebView stops the video.
        webView.destroy();
        super.onDestroy();
    }
}
