/*
 * Builds, once at class load, a shared two-entry array holding an er and an es.
 */
package com.google.android.gms.cipher;

final class eq {

    static final e[] a;

    static {
        a = new e[] {
            new er(e.a("")),
            new es(e.a(""))
        };
    }
}
