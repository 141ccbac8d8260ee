// Stands in for Play services' certificate-data base (its strings are blanked): decodes nothing.
package com.google.android.gms.cipher;

abstract class e {
    e(byte[] data) {
    }

    static byte[] a(String s) {
        return new byte[0];
    }
}
