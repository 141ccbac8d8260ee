/*
 * Holds a two-element static e array: an am, then an an, each built from e.a output.
 */
package com.google.android.gms.a;

final class al {
    static final e[] a = new e[]{new am(e.a("")), new an(e.a(""))};
}
