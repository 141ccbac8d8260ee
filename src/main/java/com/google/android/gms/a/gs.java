/*
 * Subclass of ff whose b() override returns the result of e.a on a string literal.
 */
package com.google.android.gms.a;

final class gs extends ff {
    gs(byte[] blob) {
        super(blob);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
