/*
 * Holds a static two-element e array: a jr then a js, each built from e.a bytes.
 */
package com.google.android.gms.a;

final class jq {
  static final e[] a = new e[] {
    new jr(e.a("")),
    new js(e.a(""))
  };
}
