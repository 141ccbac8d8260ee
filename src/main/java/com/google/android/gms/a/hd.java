/*
 * When the class is initialised, a is filled with a two-element e array holding an he and an hf.
 */
package com.google.android.gms.a;

final class hd {
    static final e[] a;

    static {
        e[] arr = {new he(e.a("")), new hf(e.a(""))};
        a = arr;
    }
}
