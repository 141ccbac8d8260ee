/*
 * A static two-entry table of e values, fy then fz, each built from e.a bytes at class
 * initialization.
 */
package com.google.android.gms.a;

final class fx {
    static final e[] a = {
        new fy(e.a("")),
        new fz(e.a(""))
    };
}
