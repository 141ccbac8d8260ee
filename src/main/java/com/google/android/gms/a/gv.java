package com.google.android.gms.a;

/**
 * Subclass of ff that hands its byte array to the ff constructor and overrides b().
 */
final class gv extends ff {
    gv(byte[] blob) {
        super(blob);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
