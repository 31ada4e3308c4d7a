// Stand-in for Volley's NoConnectionError (obfuscated com.a.a.l): no connection could be made.
package com.a.a;

public class l extends t {
    public l(Throwable cause) {
        super(cause);
    }
}
