/*
 * A subclass of ff that forwards its input bytes to ff and returns bytes from e.a in b().
 */
package com.google.android.gms.a;

final class fq extends ff {
    fq(byte[] input) {
        super(input);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
