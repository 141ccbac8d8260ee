/*
 * A static two-entry table of e values, fs then ft, each built from e.a bytes at class
 * initialization.
 */
package com.google.android.gms.a;

final class fr {
    static final e[] a = {
        new fs(e.a("")),
        new ft(e.a(""))
    };
}
