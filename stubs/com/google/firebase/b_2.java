// Stand-in for the Firebase app that the analytics connector's caller hands in, under the
// obfuscated name that the connector uses.
package com.google.firebase;

public class b_2 {
    private final boolean defaultApp;
    private final boolean dataCollectionDefault;

    public b_2(boolean defaultApp, boolean dataCollectionDefault) {
        this.defaultApp = defaultApp;
        this.dataCollectionDefault = dataCollectionDefault;
    }

    // Whether data collection is on by default.
    public boolean e() {
        return dataCollectionDefault;
    }

    // Whether this is the default app.
    public boolean f() {
        return defaultApp;
    }
}
