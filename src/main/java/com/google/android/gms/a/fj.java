/*
 * A static two-entry table of e values, fk and fl, each built from e.a bytes when the class
 * initializes.
 */
package com.google.android.gms.a;

final class fj {
    static final e[] a = {
        new fk(e.a("")),
        new fl(e.a(""))
    };
}
