/*
 * Like gy, it forwards its byte array to ff and overrides b to return e.a's result.
 */
package com.google.android.gms.a;

final class h extends ff {

    h(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
