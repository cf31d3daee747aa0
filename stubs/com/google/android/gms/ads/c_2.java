// Plain stand-in for the ad service's request, under the obfuscated name that MainActivity uses.
package com.google.android.gms.ads;

public class c_2 {
    // Builds an ad request.
    public static class a {
        public c_2 a() {
            return new c_2();
        }
    }
}
