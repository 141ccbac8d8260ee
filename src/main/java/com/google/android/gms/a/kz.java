/*
 * Subclass of ff that hands its bytes to ff and overrides b() with e.a's result.
 */
package com.google.android.gms.a;

final class kz extends ff {

    kz(byte[] encoded) {
        super(encoded);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
