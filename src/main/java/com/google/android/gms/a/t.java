/*
 * Holds one shared static array of e with exactly two elements, a u then a v, each constructed
 * from e.a("").
 */
package com.google.android.gms.a;

final class t {

  static final e[] a = {
      new u(e.a("")), new v(e.a(""))
  };
}
