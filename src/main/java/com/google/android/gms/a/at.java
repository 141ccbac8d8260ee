/*
 * Subclass of ff that hands its byte array to ff and answers b() with bytes from e.a.
 */
package com.google.android.gms.a;

final class at extends ff {
    at(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
