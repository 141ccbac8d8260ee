/*
 * Extends ff, handing its constructor bytes to the superclass and overriding b to return e.a("").
 */
package com.google.android.gms.a;

final class ls extends ff {

  ls(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return e.a("");
  }
}
