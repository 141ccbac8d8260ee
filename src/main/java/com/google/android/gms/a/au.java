/*
 * Holds one static two-element e array, an av then an aw, each built from e.a bytes.
 */
package com.google.android.gms.a;

final class au {
    static final e[] a = new e[]{
        new av(e.a("")),
        new aw(e.a(""))
    };
}
