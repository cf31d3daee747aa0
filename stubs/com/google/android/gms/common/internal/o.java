// Stand-in for Play services' precondition helper, under the obfuscated name that the analytics
// connector uses.
package com.google.android.gms.common.internal;

public final class o {
    // Returns the reference, and refuses null.
    public static <T> T a(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
