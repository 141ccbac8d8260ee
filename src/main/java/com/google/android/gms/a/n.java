/*
 * Holds one shared static array of e with exactly two elements: an o then a p. Each is built from
 * e.a(""), and since o and p extend ff, ff must be assignable to e.
 */
package com.google.android.gms.a;

final class n {

  static final e[] a = {
      new o(e.a("")), new p(e.a(""))
  };
}
