/*
 * Subclasses ff like iq and is, forwarding constructor bytes upward and overriding b with a fixed
 * result.
 */
package com.google.android.gms.a;

final class it extends ff {
    it(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
