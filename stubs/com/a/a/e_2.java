// Stand-in for Volley's DefaultRetryPolicy (obfuscated com.a.a.e_2): timeout, retries and backoff.
package com.a.a;

public class e_2 {
    final int timeoutMs;
    final int maxRetries;
    final float backoff;

    public e_2(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        timeoutMs = initialTimeoutMs;
        maxRetries = maxNumRetries;
        backoff = backoffMultiplier;
    }
}
