/*
 * Built like kz: the constructor passes its bytes to ff, and b() returns e.a's result.
 */
package com.google.android.gms.a;

final class la extends ff {

    la(byte[] encoded) {
        super(encoded);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
