// Stand-in for Glide 3's SimpleTarget (obfuscated com.c.a.h.b.g): a target the caller implements.
package com.c.a.h.b;

public abstract class g<Z> implements j<Z> {
}
