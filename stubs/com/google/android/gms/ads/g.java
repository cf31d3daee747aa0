// Plain stand-in for the ad service's interstitial, under the obfuscated name that MainActivity
// uses: it keeps its unit id and request, and counts as shown once a loaded ad is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class g {
    private String unitId;
    private c_2 request;
    private boolean shown;

    public g(Context context) {
    }

    // Sets the ad unit id.
    public void a(String unitId) {
        this.unitId = unitId;
    }

    // Loads an ad for the request.
    public void a(c_2 request) {
        this.request = request;
    }

    // Shows the loaded ad; without one nothing is shown.
    public void a() {
        shown = request != null;
    }

    public String getUnitId() {
        return unitId;
    }

    public boolean isShown() {
        return shown;
    }
}
