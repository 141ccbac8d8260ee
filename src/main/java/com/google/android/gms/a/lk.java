/*
 * Holds a shared static array of two e entries, one ll and one lm, each constructed from e.a
 * bytes.
 */
package com.google.android.gms.a;

final class lk {
    static final e[] a = {new ll(e.a("")), new lm(e.a(""))};
}
