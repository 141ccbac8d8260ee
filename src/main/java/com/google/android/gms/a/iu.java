/*
 * Holds a static two-element e array of iv and iw instances, created when the class initializes.
 */
package com.google.android.gms.a;

final class iu {
    static final e[] a = new e[]{new iv(e.a("")), new iw(e.a(""))};
}
