// Stand-in for Volley's Response (obfuscated com.a.a.o) and its Listener (b_2) and ErrorListener (a_2).
package com.a.a;

public class o<T> {
    final T result;
    final com.a.a.b_2.a_2 cacheEntry;

    private o(T result, com.a.a.b_2.a_2 cacheEntry) {
        this.result = result;
        this.cacheEntry = cacheEntry;
    }

    /** A parsed result, with the cache entry to keep for it (null: not cached). */
    public static <T> o<T> a(T result, com.a.a.b_2.a_2 cacheEntry) {
        return new o<>(result, cacheEntry);
    }

    public interface b_2<T> {
        void a(T response);
    }

    public interface a_2 {
        void a(t error);
    }
}
