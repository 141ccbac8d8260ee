/*
 * An ff that hands its constructor bytes to ff and overrides b.
 */
package com.google.android.gms.cipher;

final class er extends ff {

    er(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
