// Stand-in for Volley's Cache (obfuscated com.a.a.b_2); the app uses only its Entry (a_2).
package com.a.a;

import java.util.Map;

public interface b_2 {

    /** Cache.Entry: a cached body with its expiry times (epoch ms). */
    class a_2 {
        public byte[] a;
        public String b;
        public long c;
        public long d;
        /** Hard expiry. */
        public long e;
        /** Soft expiry: until then the entry is served without asking the network. */
        public long f;
        public Map<String, String> g;
    }
}
