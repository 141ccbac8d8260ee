/*
 * When the class is initialised, a is filled with a two-element e array holding an hb and an hc.
 */
package com.google.android.gms.a;

final class ha {
    static final e[] a;

    static {
        e[] arr = {new hb(e.a("")), new hc(e.a(""))};
        a = arr;
    }
}
