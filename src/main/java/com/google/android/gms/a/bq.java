/*
 * Subclass of ff that forwards its constructor bytes upward and overrides b to return e.a's
 * result.
 */
package com.google.android.gms.a;

final class bq extends ff {
    bq(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
