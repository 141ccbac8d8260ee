/*
 * Holds a static two-element e array: a ju then a jv, each built from e.a bytes.
 */
package com.google.android.gms.a;

final class jt {
  static final e[] a = new e[] {
    new ju(e.a("")),
    new jv(e.a(""))
  };
}
