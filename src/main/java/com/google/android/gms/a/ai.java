/*
 * Holds a two-element static e array: an aj, then an ak, each built from e.a output.
 */
package com.google.android.gms.a;

final class ai {
    static final e[] a = new e[]{new aj(e.a("")), new ak(e.a(""))};
}
