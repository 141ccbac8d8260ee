/*
 * Subclass of ff that passes its byte array to ff and overrides b() to return bytes from e.a.
 */
package com.google.android.gms.a;

final class as extends ff {
    as(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
