/*
 * A static table of two e values, fp then fq, each built from e.a bytes when the class
 * initializes.
 */
package com.google.android.gms.a;

final class fo {
    static final e[] a = {
        new fp(e.a("")),
        new fq(e.a(""))
    };
}
