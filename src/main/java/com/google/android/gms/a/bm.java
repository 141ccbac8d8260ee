/*
 * Static table of two e entries, a bn and a bo, each built from e.a at class initialization.
 */
package com.google.android.gms.a;

final class bm {
    static final e[] a = new e[]{new bn(e.a("")), new bo(e.a(""))};
}
