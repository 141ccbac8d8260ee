/*
 * Wraps a byte array in ff and overrides b() to return the bytes e.a produces.
 */
package com.google.android.gms.cipher;

final class gg extends ff {

	gg(final byte[] bytes) {
		super(bytes);
	}

	@Override
	protected byte[] b() {
		return e
				.a("");
	}
}
