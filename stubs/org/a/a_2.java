// Stand-in for the obfuscated copy of jsoup's Jsoup class (org.a.a_2), handing on to the real org.jsoup.
package org.a;

import org.jsoup.Jsoup;

public class a_2 {
    /** Jsoup.parse(html). */
    public static org.a.c.g a(String html) {
        return new org.a.c.g(Jsoup.parse(html));
    }
}
