/*
 * Passes its encoded bytes to ff and overrides b() to return bytes from a fixed e.a literal; lk
 * builds one instance.
 */
package com.google.android.gms.a;

final class ll extends ff {
    ll(byte[] encoded) {
        super(encoded);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
