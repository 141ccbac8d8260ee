/*
 * Holds a two-element static e array: an as, then an at, each built from e.a output.
 */
package com.google.android.gms.a;

final class ar {
    static final e[] a = new e[]{new as(e.a("")), new at(e.a(""))};
}
