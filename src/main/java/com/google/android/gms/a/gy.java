/*
 * Subclass of ff whose b override returns what e.a gives for a fixed string.
 */
package com.google.android.gms.a;

final class gy extends ff {

    gy(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
