/*
 * Static two-entry e table a, holding a gm then a gn, built at class load.
 */
package com.google.android.gms.a;

final class gl {

    static final e[] a = {
            new gm(e.a("")),
            new gn(e.a(""))
    };

}
