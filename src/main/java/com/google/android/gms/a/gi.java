/*
 * Static two-entry e table a, holding a gj then a gk, built at class load.
 */
package com.google.android.gms.a;

final class gi {

    static final e[] a = {
            new gj(e.a("")),
            new gk(e.a(""))
    };

}
