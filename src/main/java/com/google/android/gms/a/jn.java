/*
 * Subclass of ff that passes its bytes to ff and overrides b() to return what e.a yields.
 */
package com.google.android.gms.a;

final class jn extends ff {
  jn(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return e.a("");
  }
}
