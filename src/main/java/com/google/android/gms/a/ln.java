/*
 * Holds a shared static array of two e entries, one lo and one lp, each constructed from e.a
 * bytes.
 */
package com.google.android.gms.a;

final class ln {
    static final e[] a = {new lo(e.a("")), new lp(e.a(""))};
}
