/*
 * Holds an iy then an iz in one shared e array, filled once by the static initializer.
 */
package com.google.android.gms.a;

final class ix {
    static final e[] a;

  static {
    a = new e[] {
            new iy(e.a("")),
            new iz(e.a("")),
    };
  }
}
