package elnevo.editor2.links;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * Fetches the title of a linked page (og:title, else the title tag) on a worker thread and hands
 * it to the listener on the main thread. When none is found the link's own text is handed back.
 */
public class LinkPreviewLoader {

    public interface LinkPreviewListener {
        void onPreviewLoaded(String linkUrl, String linkTitle);
    }

    private final Handler handler;

    public LinkPreviewLoader(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public void load(final String url, final String linkText, final LinkPreviewListener listener) {
        new Thread(() -> {
            String title = linkText;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                try (InputStream in = connection.getInputStream()) {
                    Document doc = Jsoup.parse(in, null, url);
                    Element og = doc.selectFirst("meta[property=og:title]");
                    String found = og != null ? og.attr("content") : doc.title();
                    if (!found.trim().isEmpty()) title = found.trim();
                } finally {
                    connection.disconnect();
                }
            } catch (IOException e) {
                Log.e("LinkPreviewLoader", url, e);
            }
            final String result = title;
            handler.post(() -> listener.onPreviewLoaded(url, result));
        }).start();
    }
}
