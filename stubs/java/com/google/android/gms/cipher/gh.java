// Stands in for an absent Play services certificate-data leaf (blanked, like its siblings).
package com.google.android.gms.cipher;

final class gh extends ff {
    gh(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
