/*
 * Holds a static two-element e array, an aa then an ab, built once at class initialization from
 * e.a results.
 */
package com.google.android.gms.a;

final class z {
    static final e[] a;

    static {
        a = new e[]{new aa(e.a("")), new ab(e.a(""))};
    }
}
