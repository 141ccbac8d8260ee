/*
 * A subclass of ff that passes its bytes to ff and returns bytes from e.a in b().
 */
package com.google.android.gms.a;

final class fp extends ff {
    fp(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
