/*
 * Subclass of ff, stored as an e in jo.a, whose b() returns e.a bytes.
 */
package com.google.android.gms.a;

final class jp extends ff {
  jp(byte[] bytes) {
    super(bytes);
  }

  @Override
  protected byte[] b() {
    return e.a("");
  }
}
