/*
 * Holds a static one-element e array whose entry is a jp built from e.a bytes.
 */
package com.google.android.gms.a;

final class jo {
  static final e[] a = new e[] {
    new jp(e.a(""))
  };
}
