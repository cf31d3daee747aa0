// Stand-in for the payload of Firebase's data collection default change event, under the
// obfuscated name that the analytics connector uses.
package com.google.firebase;

public class a_2 {
    // The new data collection default.
    public final boolean a;

    public a_2(boolean enabled) {
        this.a = enabled;
    }
}
