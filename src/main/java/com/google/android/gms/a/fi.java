/*
 * A subclass of ff that hands its constructor bytes to ff and overrides b() to return bytes from
 * e.a.
 */
package com.google.android.gms.a;

final class fi extends ff {
    fi(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
