/*
 * A static one-entry table holding an fn built from e.a bytes, filled when the class initializes.
 */
package com.google.android.gms.a;

final class fm {
    static final e[] a = {
        new fn(e.a(""))
    };
}
