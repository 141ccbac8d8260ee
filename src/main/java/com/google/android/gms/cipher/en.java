/*
 * Builds, once at class load, a shared two-entry array holding an eo and an ep.
 */
package com.google.android.gms.cipher;

final class en {

    static final e[] a;

    static {
        a = new e[] {
            new eo(e.a("")),
            new ep(e.a(""))
        };
    }
}
