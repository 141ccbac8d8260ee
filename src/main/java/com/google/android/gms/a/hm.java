/*
 * Exposes a static e array holding one hn, built from e.a's byte result.
 */
package com.google.android.gms.a;

final class hm {
    static final e[] a = {
        new hn(e.a(""))
    };
}
