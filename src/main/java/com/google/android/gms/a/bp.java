/*
 * Static table of two e entries, a bq and a br, each built from e.a at class initialization.
 */
package com.google.android.gms.a;

final class bp {
    static final e[] a = new e[]{new bq(e.a("")), new br(e.a(""))};
}
