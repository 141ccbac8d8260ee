/*
 * Holds one static two-element e array, an ay then an az, each built from e.a bytes.
 */
package com.google.android.gms.a;

final class ax {
    static final e[] a = new e[]{
        new ay(e.a("")),
        new az(e.a(""))
    };
}
