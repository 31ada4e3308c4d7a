package app.net;

import android.content.Context;
import android.preference.PreferenceActivity;
import android.util.Log;

import com.a.a.t;

import java.io.UnsupportedEncodingException;

import org.json.JSONObject;

/**
 * Loads a URL through a request that keeps its response cached for fixed times regardless of the
 * server's headers.
 */
public class CachedPageLoader extends PreferenceActivity {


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

        final com.a.a.n requestQueue = com.a.a.a.m.a(context);
        final CachingRequest request = new CachingRequest(
                0,
                url,
                new com.a.a.o.b_2<com.a.a.k>() {
                    @Override
                    public void a(com.a.a.k response) {
                        try {
                            // Manejar la respuesta si es necesario
                            String responseStr = new String(response.b, com.a.a.a.g.a(response.c));
                            // A NullPointerException from the callback, including a null callback,
                            // is caught here, so it never reaches the queue.
                            try {
                                callback.onSuccess(responseStr.toString());

                            } catch (NullPointerException e) {
                                requestQueue.a(this);
                                Log.d("NULL","CARGAR MAS");
                            }

                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new com.a.a.o.a_2() {
                    @Override
                    public void a(t error) {
                        callback.onError(error.toString());
                    }
                }
        );

        requestQueue.a(request);
    }

    // Implementación de la clase CachingRequest
    private class CachingRequest extends com.a.a.m {
        private final com.a.a.o.b_2<com.a.a.k> responseListener;
        private final com.a.a.o.a_2 errorListener;

        public CachingRequest(int method, String url, com.a.a.o.b_2<com.a.a.k> responseListener, com.a.a.o.a_2 errorListener) {
            super(method, url, errorListener);
            this.responseListener = responseListener;
            this.errorListener = errorListener;
        }

        @Override
        protected com.a.a.o<com.a.a.k> a(com.a.a.k response) {
            // Starts from the entry the response headers would produce, or a blank one when those
            // headers yield none, then overrides its expiry times.
            com.a.a.b_2.a_2 entry = com.a.a.a.g.a(response);
            if (entry == null) {
                entry = new com.a.a.b_2.a_2();
            }

            final long ahora = System.currentTimeMillis();

            // The entry becomes stale after 3 minutes (3 * 60 * 1000 = 180000 ms) but can still be
            // served while a refresh runs.
            final long softExpire = ahora + 3 * 60 * 1000; // 3 minutos
            // 180 * 60 * 1000 = 10800000 ms, so the entry is dropped entirely after 3 hours; both
            // values ignore the server's own cache headers.
            final long hardExpire = ahora + 180 * 60 * 1000; // 3 horas

            final long ttl = hardExpire;


            entry.a = response.b;
            entry.f = softExpire;
            entry.e = ttl;

            String headerValue;


            headerValue = response.c.get("Date");
            if (headerValue != null) {
                entry.c = com.a.a.a.g.a(headerValue);
            }

            headerValue = response.c.get("Last-Modified");
            if (headerValue != null) {
                entry.d = com.a.a.a.g.a(headerValue);
            }

            entry.g = response.c;

            // Returns the raw response as the result together with the entry, so the listener
            // receives the bytes and the queue caches them under the times set here.
            return com.a.a.o.a(response, entry);
        }

        @Override
        protected t a(t volleyError) {
            return super.a(volleyError);
        }

        /**
         * Delivers the parsed result, which is always the raw response, to the response listener.
         */
        @Override
        protected void a(Object response) {
            notifyListener((com.a.a.k) response);
        }

        protected void notifyListener(com.a.a.k response) {
            responseListener.a(response);
        }

        @Override
        public void b(t error) {
            errorListener.a(error);
        }
    }
}
