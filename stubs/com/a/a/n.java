// Stand-in for Volley's RequestQueue (obfuscated com.a.a.n), on HttpURLConnection: requests run on a
// shared executor and answer on the main looper; fresh cache entries of GETs are served without the network.
package com.a.a;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class n {
    // Shared by every queue, since the app makes a new queue for each request.
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4);
    private static final Map<String, b_2.a_2> CACHE = new ConcurrentHashMap<>();

    public <T> m<T> a(m<T> request) {
        EXECUTOR.execute(() -> perform(request));
        return request;
    }

    /** Volley's cancelAll(tag): cancels the requests carrying this tag. No request here carries a tag, so none match. */
    public void a(Object tag) {
    }

    private static <T> void perform(m<T> request) {
        Handler main = new Handler(Looper.getMainLooper());
        t error;
        try {
            b_2.a_2 entry = request.zMethod == 0 ? CACHE.get(request.zUrl) : null;
            k response = entry != null && entry.f > System.currentTimeMillis()
                    ? new k(200, entry.a, entry.g) : fetch(request);
            o<T> parsed = request.a(response);
            if (parsed.cacheEntry != null && request.zMethod == 0) {
                CACHE.put(request.zUrl, parsed.cacheEntry);
            }
            main.post(() -> request.a(parsed.result));
            return;
        } catch (t e) {
            error = e;
        } catch (RuntimeException e) {
            error = new t(e);
        }
        t refined = request.a(error);
        main.post(() -> request.b(refined));
    }

    /** Sends the request, retrying on timeouts and on 401/403 as the retry policy allows. */
    private static k fetch(m<?> request) throws t {
        int timeout = request.zRetry.timeoutMs;
        for (int attempt = 0; ; attempt++) {
            try {
                return send(request, timeout);
            } catch (t error) {
                boolean retriable = error instanceof s
                        || (error.a != null && (error.a.a == 401 || error.a.a == 403));
                if (!retriable || attempt >= request.zRetry.maxRetries) {
                    throw error;
                }
                timeout += (int) (timeout * request.zRetry.backoff);
            }
        }
    }

    private static k send(m<?> request, int timeout) throws t {
        HttpURLConnection conn = null;
        boolean answered = false;
        try {
            conn = (HttpURLConnection) new URL(request.zUrl).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setUseCaches(false);
            conn.setRequestMethod(request.zMethod == 1 ? "POST" : "GET");
            Map<String, String> headers = request.b();
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    if (h.getValue() != null) {
                        conn.setRequestProperty(h.getKey(), h.getValue());
                    }
                }
            }
            if (request.zMethod == 1) {
                byte[] body = encode(request.a());
                if (body != null) {
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    try (OutputStream out = conn.getOutputStream()) {
                        out.write(body);
                    }
                }
            }
            int status = conn.getResponseCode();
            answered = true;
            InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
            k response = new k(status, read(in), headers(conn));
            if (status < 200 || status > 299) {
                throw new t(response);
            }
            return response;
        } catch (SocketTimeoutException e) {
            throw new s(e);
        } catch (IOException e) {
            throw answered ? new t(e) : new l(e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static byte[] encode(Map<String, String> params) throws IOException {
        if (params == null || params.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> p : params.entrySet()) {
            if (p.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(p.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(p.getValue(), "UTF-8"));
        }
        return sb.toString().getBytes("UTF-8");
    }

    private static byte[] read(InputStream in) throws IOException {
        if (in == null) {
            return new byte[0];
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int r; (r = stream.read(buf)) != -1; ) {
                out.write(buf, 0, r);
            }
            return out.toByteArray();
        }
    }

    private static Map<String, String> headers(HttpURLConnection conn) {
        Map<String, String> map = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
            if (h.getKey() != null && !h.getValue().isEmpty()) {
                map.put(h.getKey(), h.getValue().get(0));
            }
        }
        return map;
    }
}
