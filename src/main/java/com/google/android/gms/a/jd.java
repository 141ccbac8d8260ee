/*
 * Holds a je then a jf in one shared e array, filled once by the static initializer.
 */
package com.google.android.gms.a;

final class jd {
    static final e[] a;

  static {
    a = new e[] {
            new je(e.a("")),
            new jf(e.a("")),
    };
  }
}
