// Stand-in for Volley's Volley toolbox class (obfuscated com.a.a.a.m): newRequestQueue.
package com.a.a.a;

import android.content.Context;

public class m {
    /** Queues share one executor and cache, so making one per request is cheap. */
    public static com.a.a.n a(Context context) {
        return new com.a.a.n();
    }
}
