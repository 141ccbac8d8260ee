/*
 * Holds a static two-element e array, an x then a y, built once at class initialization from e.a
 * results.
 */
package com.google.android.gms.a;

final class w {
    static final e[] a;

    static {
        a = new e[]{new x(e.a("")), new y(e.a(""))};
    }
}
