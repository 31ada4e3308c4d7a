// Stand-in for Volley's HttpHeaderParser (obfuscated com.a.a.a.g): charset, cache and date parsing of reply headers.
package com.a.a.a;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class g {

    /** The charset named by Content-Type, or ISO-8859-1 (HTTP's default) when it names none. */
    public static String a(Map<String, String> headers) {
        String type = headers == null ? null : headers.get("Content-Type");
        if (type != null) {
            for (String param : type.split(";")) {
                String[] pair = param.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equalsIgnoreCase("charset")) {
                    return pair[1].trim();
                }
            }
        }
        return "ISO-8859-1";
    }

    /** A cache entry from the reply's headers, or null when Cache-Control forbids caching. */
    public static com.a.a.b_2.a_2 a(com.a.a.k response) {
        Map<String, String> headers = response.c;
        long now = System.currentTimeMillis();
        long serverDate = a(headers.get("Date"));
        long expiry = 0;
        String cacheControl = headers.get("Cache-Control");
        if (cacheControl != null) {
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return null;
                } else if (token.startsWith("max-age=")) {
                    try {
                        expiry = now + Long.parseLong(token.substring(8)) * 1000;
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        } else {
            long expires = a(headers.get("Expires"));
            if (serverDate > 0 && expires >= serverDate) {
                expiry = now + (expires - serverDate);
            }
        }
        com.a.a.b_2.a_2 entry = new com.a.a.b_2.a_2();
        entry.a = response.b;
        entry.b = headers.get("ETag");
        entry.c = serverDate;
        entry.d = a(headers.get("Last-Modified"));
        entry.e = expiry;
        entry.f = expiry;
        entry.g = headers;
        return entry;
    }

    /** An RFC 1123 date as epoch ms, or 0 when it cannot be read. */
    public static long a(String date) {
        if (date == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
