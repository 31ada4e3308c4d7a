// Stand-in for Volley's TimeoutError (obfuscated com.a.a.s): the connection or the read timed out.
package com.a.a;

public class s extends t {
    public s(Throwable cause) {
        super(cause);
    }
}
