/*
 * A static two-entry table of e values, fv then fw, each built from e.a bytes at class
 * initialization.
 */
package com.google.android.gms.a;

final class fu {
    static final e[] a = {
        new fv(e.a("")),
        new fw(e.a(""))
    };
}
