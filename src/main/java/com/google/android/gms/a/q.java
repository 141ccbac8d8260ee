/*
 * Holds one shared static array of e with exactly two elements, an r then an s, each constructed
 * from e.a("").
 */
package com.google.android.gms.a;

final class q {

  static final e[] a = {
      new r(e.a("")), new s(e.a(""))
  };
}
