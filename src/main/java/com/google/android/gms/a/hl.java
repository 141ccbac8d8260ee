/*
 * Final ff subclass that hands its bytes to ff and overrides b() with e.a's result.
 */
package com.google.android.gms.a;

final class hl extends ff {
    hl(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
