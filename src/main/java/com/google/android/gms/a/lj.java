/*
 * Passes its encoded bytes to ff and overrides b() to return bytes from a fixed e.a literal.
 */
package com.google.android.gms.a;

final class lj extends ff {
    lj(byte[] encoded) {
        super(encoded);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
