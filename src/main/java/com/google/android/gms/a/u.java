/*
 * Subclass of ff that hands its byte array to ff's constructor and overrides b to return the
 * result of e.a.
 */
package com.google.android.gms.a;

final class u extends ff {
    u(byte[] bArr) {
        super(bArr);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
