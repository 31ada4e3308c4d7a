// Stand-in for Glide 3's RequestListener (obfuscated com.c.a.h.d_2): told of a load's failure or success;
// returning false lets the loader show the error drawable or the image itself.
package com.c.a.h;

public interface d_2<T, R> {
    boolean a(Exception e, T model, com.c.a.h.b.j<R> target, boolean isFirstResource);

    boolean a(R resource, T model, com.c.a.h.b.j<R> target, boolean isFromMemoryCache, boolean isFirstResource);
}
