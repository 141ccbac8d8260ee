/*
 * Passes its byte array up to ff and overrides b to return e.a's result.
 */
package com.google.android.gms.a;

final class iv extends ff {

  iv(byte[] source) {
    super(source);
  }

  @Override
  protected byte[] b() {
    return e.a("");
  }
}
