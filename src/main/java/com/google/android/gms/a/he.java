/*
 * Forwards its byte array to the ff constructor, and its b override returns e.a's result for a
 * fixed string.
 */
package com.google.android.gms.a;

final class he extends ff {

    he(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
