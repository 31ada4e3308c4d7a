// Stand-in for Glide 3's GlideAnimation (obfuscated com.c.a.h.a.c_2); this loader never animates, it passes null.
package com.c.a.h.a;

public interface c_2<R> {
}
