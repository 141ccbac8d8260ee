package com.google.android.gms.a;

/**
 * Static array of three e values, built as gx, gy and gz instances.
 */
final class gw {
    static final e[] a = new e[]{new gx(e.a("")), new gy(e.a("")), new gz(e.a(""))};
}
