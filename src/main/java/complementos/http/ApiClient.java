/*
 * Builds a URL-encoded form body from a map, posts it over HttpURLConnection and reads the whole
 * reply as UTF-8 text. Any exception is logged together with the URL.
 */
package complementos.http;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Sends form posts and returns the reply. Blocks, so callers run it off the main thread.
 */
public class ApiClient {

    /** The reply's body, or "" if the request fails. */
    public String post(HashMap<String, String> params, String url) {
        try {
            StringBuilder body = new StringBuilder();
            // HashMap order is unspecified, so parameters can appear in any order; {"a": "x y"}
            // becomes "a=x+y". A null key or value makes URLEncoder throw, which ends in the
            // catch.
            for (Map.Entry<String, String> param : params.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            // For status 400 and above this reads the error stream, so the caller gets the
            // server's error body rather than "". A null stream yields "".
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            connection.disconnect();
            return reply.toString("UTF-8");
        } catch (Exception e) {
            Log.e("ApiClient", "post " + url, e);
            return "";
        }
    }
}
