/*
 * Holds a fixed one-element e array containing a ge built from e.a output.
 */
package com.google.android.gms.cipher;

final class gd {

	static final e[] a = new e[] { new ge(
			e.a("")) };
}
