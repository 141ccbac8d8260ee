/*
 * Subclasses ff, passing its constructor bytes to the superclass and overriding b with a fixed
 * result.
 */
package com.google.android.gms.a;

final class iq extends ff {
    iq(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
