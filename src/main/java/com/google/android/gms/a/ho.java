/*
 * Exposes a static e array holding one hp and one hq, in that order.
 */
package com.google.android.gms.a;

final class ho {
    static final e[] a = {
        new hp(e.a("")),
        new hq(e.a(""))
    };
}
