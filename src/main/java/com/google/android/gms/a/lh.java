/*
 * Holds a static table of two e entries, an li then an lj, each built from e.a.
 */
package com.google.android.gms.a;

final class lh {
    static final e[] a = new e[]{
        new li(e.a("")),
        new lj(e.a(""))};
}
