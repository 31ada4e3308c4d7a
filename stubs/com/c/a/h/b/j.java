// Stand-in for Glide 3's Target (obfuscated com.c.a.h.b.j): receives a loaded resource.
package com.c.a.h.b;

public interface j<R> {
    void a(R resource, com.c.a.h.a.c_2<? super R> animation);
}
