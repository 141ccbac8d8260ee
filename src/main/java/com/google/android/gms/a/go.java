/*
 * Static one-entry e table a, holding a single gp, built at class load.
 */
package com.google.android.gms.a;

final class go {

    static final e[] a = {
            new gp(e.a("")),
    };

}
