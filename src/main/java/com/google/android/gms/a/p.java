/*
 * Extends ff, passing constructor bytes to the superclass. Its b override returns e.a(""), and n
 * places an instance after the o.
 */
package com.google.android.gms.a;

final class p extends ff {

  p(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return e.a("");
  }
}
