/*
 * Fetches a page with a GET and reports its body as text through PageCallback. It uses a Volley
 * request that rewrites the cache entry, so responses are reused whatever the server's cache
 * headers say. CachingRequest turns each network response into a cache entry with fixed lifetimes
 * and delivers the raw NetworkResponse. loadPage then decodes it with the charset from the
 * response headers and calls onSuccess. Errors reach onError as the text of the VolleyError.
 */
package app.net;

import android.content.Context;
import android.preference.PreferenceActivity;
import android.util.Log;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.Volley;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

public class CachedPageLoader extends PreferenceActivity {


    /**
     * onSuccess may run twice for one loadPage call: once with a stale cached copy and again when
     * the refreshed response arrives.
     */
    public interface PageCallback {
        void onSuccess(String json);
        void onError(String errorMessage);
    }

    Context context;
    public CachedPageLoader(){

    }

    JSONObject json = new JSONObject();
    public CachedPageLoader(Context context) {
        this.context = context;
    }

    public void loadPage(String url, final PageCallback callback) {

        final RequestQueue requestQueue = Volley.newRequestQueue(context);
        final CachingRequest request = new CachingRequest(
                Request.Method.GET,
                url,
                new Response.Listener<NetworkResponse>() {
                    @Override
                    public void onResponse(NetworkResponse response) {
                        try {
                            // Manejar la respuesta si es necesario
                            String responseStr = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
                            try {
                                callback.onSuccess(responseStr);

                            } catch (NullPointerException e) {
                                requestQueue.cancelAll(this);
                                Log.d("NULL","CARGAR MAS");
                            }

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callback.onError(error.toString());
                    }
                }
        );

        requestQueue.add(request);
    }

    // Implementación de la clase CachingRequest
    private class CachingRequest extends Request {
        private final Response.Listener<NetworkResponse> responseListener;
        private final Response.ErrorListener errorListener;

        public CachingRequest(int method, String url, Response.Listener<NetworkResponse> responseListener, Response.ErrorListener errorListener) {
            super(method, url, errorListener);
            this.responseListener = responseListener;
            this.errorListener = errorListener;
        }

        @Override
        protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
            // Starts from what the server's headers allow, then overrides the lifetimes. A null
            // result, from headers that forbid caching, is replaced with a blank entry so the
            // response is still cached.
            Cache.Entry entry = HttpHeaderParser.parseCacheHeaders(response);
            if (entry == null) {
                entry = new Cache.Entry();
            }

            final long ahora = System.currentTimeMillis();

            // Volley serves the entry with no network call until softTtl; from then until ttl it
            // serves the entry and also refreshes it. For example, with now = 0, softTtl = 180000
            // ms and ttl = 10800000 ms.
            final long softExpire = ahora + 3 * 60 * 1000; // 3 minutos
            final long hardExpire = ahora + 180 * 60 * 1000; // 3 horas


            entry.data = response.data;
            entry.softTtl = softExpire;
            entry.ttl = hardExpire;

            String headerValue;


            // Date and Last-Modified are kept so a later refresh can be sent as a conditional
            // request.
            headerValue = response.headers.get("Date");
            if (headerValue != null) {
                entry.serverDate = HttpHeaderParser.parseDateAsEpoch(headerValue);
            }

            headerValue = response.headers.get("Last-Modified");
            if (headerValue != null) {
                entry.lastModified = HttpHeaderParser.parseDateAsEpoch(headerValue);
            }

            entry.responseHeaders = response.headers;

            return Response.success(response, entry);
        }

        @Override
        protected VolleyError parseNetworkError(VolleyError volleyError) {
            return super.parseNetworkError(volleyError);
        }

        @Override
        protected void deliverResponse(Object response) {
            // The cast holds because parseNetworkResponse always wraps a NetworkResponse.
            notifyListener((NetworkResponse) response);
        }

        protected void notifyListener(NetworkResponse response) {
            responseListener.onResponse(response);
        }

        @Override
        public void deliverError(VolleyError error) {
            errorListener.onErrorResponse(error);
        }
    }
}
