/*
 * Holds a static two-element e array: a jx then a jy, each built from e.a bytes.
 */
package com.google.android.gms.a;

final class jw {
  static final e[] a = new e[] {
    new jx(e.a("")),
    new jy(e.a(""))
  };
}
