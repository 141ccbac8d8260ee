/*
 * Holds a fixed two-element e array, a gg then a gh, each built from e.a.
 */
package com.google.android.gms.cipher;

final class gf {

	static final e[] a = new e[] {
			new gg(e.a("")),
			new gh(e.a("")) };
}
