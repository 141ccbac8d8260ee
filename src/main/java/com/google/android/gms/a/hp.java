/*
 * Final ff subclass whose b() returns e.a's result; ho stores it as an e.
 */
package com.google.android.gms.a;

final class hp extends ff {
    hp(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
