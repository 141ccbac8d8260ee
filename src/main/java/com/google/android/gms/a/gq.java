/*
 * Static two-entry e table a, holding a gr then a gs, built at class load.
 */
package com.google.android.gms.a;

final class gq {

    static final e[] a = {
            new gr(e.a("")),
            new gs(e.a(""))
    };

}
