/*
 * Subclass of ff that hands its byte array to ff and overrides b with bytes produced by e.a.
 */
package com.google.android.gms.a;

final class am extends ff {
    am(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
