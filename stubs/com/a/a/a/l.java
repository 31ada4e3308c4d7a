// Stand-in for Volley's StringRequest (obfuscated com.a.a.a.l): a request whose result is the reply body as text.
package com.a.a.a;

import java.io.UnsupportedEncodingException;

public class l extends com.a.a.m<String> {
    private final com.a.a.o.b_2<String> listener;

    public l(int method, String url, com.a.a.o.b_2<String> listener, com.a.a.o.a_2 errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    /** Decodes the body with the charset of its Content-Type (ISO-8859-1 when it names none). */
    @Override
    protected com.a.a.o<String> a(com.a.a.k response) {
        String text;
        try {
            text = new String(response.b, g.a(response.c));
        } catch (UnsupportedEncodingException e) {
            text = new String(response.b);
        }
        return com.a.a.o.a(text, null);
    }

    @Override
    protected void a(String response) {
        if (listener != null) {
            listener.a(response);
        }
    }
}
