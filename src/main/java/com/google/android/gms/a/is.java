/*
 * Subclasses ff like iq, passing constructor bytes to the superclass and overriding b with a fixed
 * result.
 */
package com.google.android.gms.a;

final class is extends ff {
    is(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
