/*
 * Holds a jb then a jc in one shared e array, filled once by the static initializer.
 */
package com.google.android.gms.a;

final class ja {
    static final e[] a;

  static {
    a = new e[] {
            new jb(e.a("")),
            new jc(e.a("")),
    };
  }
}
