/*
 * Holds a static table of two e entries, an lf then an lg, each built from e.a.
 */
package com.google.android.gms.a;

final class le {
    static final e[] a = new e[]{
        new lf(e.a("")),
        new lg(e.a(""))};
}
