package com.google.android.gms.a;

/**
 * Static array of two e values, a gu and a gv, each constructed from an e.a result.
 */
final class gt {
    static final e[] a = new e[]{new gu(e.a("")), new gv(e.a(""))};
}
