// Stand-in for Volley's VolleyError (obfuscated com.a.a.t): the error a request hands to its error listener.
package com.a.a;

public class t extends Exception {
    /** The server's reply when the error is a non-2xx status, otherwise null. */
    public final k a;

    public t(Throwable cause) {
        super(cause);
        a = null;
    }

    public t(k response) {
        super("HTTP " + response.a);
        a = response;
    }
}
