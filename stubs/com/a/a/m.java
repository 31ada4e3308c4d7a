// Stand-in for Volley's Request (obfuscated com.a.a.m): what to fetch, how to parse it and whom to tell.
package com.a.a;

import java.util.Collections;
import java.util.Map;

public abstract class m<T> {
    // Package-private, so the app's subclasses (in other packages) neither see nor inherit them.
    final int zMethod;
    final String zUrl;
    final o.a_2 zErrorListener;
    e_2 zRetry = new e_2(2500, 1, 1f);

    /** method: 0 GET, 1 POST. */
    public m(int method, String url, o.a_2 errorListener) {
        zMethod = method;
        zUrl = url;
        zErrorListener = errorListener;
    }

    public m<?> a(e_2 retryPolicy) {
        zRetry = retryPolicy;
        return this;
    }

    /** Form parameters sent url-encoded as the POST body; null for none. */
    protected Map<String, String> a() {
        return null;
    }

    /** Extra request headers; null values are skipped. */
    public Map<String, String> b() {
        return Collections.emptyMap();
    }

    /** Turns the reply into the result (runs off the main thread). */
    protected abstract o<T> a(k response);

    /** Lets a request refine an error before it is delivered. */
    protected t a(t error) {
        return error;
    }

    /** Hands the result on (main thread). */
    protected abstract void a(T response);

    /** Hands an error on (main thread). */
    public void b(t error) {
        if (zErrorListener != null) {
            zErrorListener.a(error);
        }
    }
}
