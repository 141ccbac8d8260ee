/*
 * Holds a two-element static e array: an ap, then an aq, each built from e.a output.
 */
package com.google.android.gms.a;

final class ao {
    static final e[] a = new e[]{new ap(e.a("")), new aq(e.a(""))};
}
