// Stand-in for Volley's NetworkResponse (obfuscated com.a.a.k): status, body and headers of a reply.
package com.a.a;

import java.util.Map;

public class k {
    public final int a;
    public final byte[] b;
    /** Header names are case-insensitive. */
    public final Map<String, String> c;

    public k(int statusCode, byte[] data, Map<String, String> headers) {
        a = statusCode;
        b = data;
        c = headers;
    }
}
