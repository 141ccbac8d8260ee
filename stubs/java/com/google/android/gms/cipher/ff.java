// Stands in for Play services' lazy certificate-data base: validates nothing.
package com.google.android.gms.cipher;

abstract class ff extends e {
    ff(byte[] data) {
        super(data);
    }

    protected abstract byte[] b();
}
