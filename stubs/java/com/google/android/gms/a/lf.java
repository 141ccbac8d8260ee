// Stands in for an absent Play services certificate-data leaf (blanked, like its siblings).
package com.google.android.gms.a;

final class lf extends ff {
    lf(byte[] data) {
        super(data);
    }

    @Override
    protected byte[] b() {
        return e.a("");
    }
}
