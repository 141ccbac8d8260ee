/*
 * Passes its encoded bytes to ff and overrides b() to return bytes from a fixed e.a literal; lk
 * builds one instance.
 */
package com.google.android.gms.a;

final class lm extends ff {
    lm(byte[] encoded) {
        super(encoded);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
