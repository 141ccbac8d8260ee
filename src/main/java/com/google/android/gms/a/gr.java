/*
 * Extends ff: the constructor hands its bytes to ff, and b returns e.a's result.
 */
package com.google.android.gms.a;

final class gr extends ff {
    gr(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
