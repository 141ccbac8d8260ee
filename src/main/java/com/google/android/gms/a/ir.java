/*
 * Holds a static two-element e array of is and it instances, created when the class initializes.
 */
package com.google.android.gms.a;

final class ir {
    static final e[] a = new e[]{new is(e.a("")), new it(e.a(""))};
}
