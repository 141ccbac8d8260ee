/*
 * Holds a static table of two e entries, an lc then an ld, each built from e.a.
 */
package com.google.android.gms.a;

final class lb {
    static final e[] a = new e[]{
        new lc(e.a("")),
        new ld(e.a(""))};
}
