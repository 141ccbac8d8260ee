// Stands in for Play services' certificate-data base (its strings are blanked): decodes nothing.
package com.google.android.gms.a;

abstract class e {
    e(byte[] data) {
    }

    static byte[] a(String s) {
        return new byte[0];
    }
}
