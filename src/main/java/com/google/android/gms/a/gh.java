/*
 * Extends ff: the constructor hands its bytes to ff, and b returns e.a's result.
 */
package com.google.android.gms.a;

final class gh extends ff {
    gh(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
