/*
 * Extends ff, passing constructor bytes to the superclass. Its b override returns e.a(""), and n
 * places an instance in its array.
 */
package com.google.android.gms.a;

final class o extends ff {

  o(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return e.a("");
  }
}
