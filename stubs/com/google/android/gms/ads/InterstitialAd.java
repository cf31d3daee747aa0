// Plain stand-in for the ad service's interstitial: it keeps its unit id and request, and counts
// as shown once a loaded ad is shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
    private String unitId;
    private AdRequest request;
    private boolean shown;

    /**
     * The context is dropped here, while the real InterstitialAd keeps it.
     */
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    // Shows the loaded ad; without one nothing is shown.
    public void show() {
        shown = request != null;
    }

    public String getAdUnitId() {
        return unitId;
    }

    public boolean isShown() {
        return shown;
    }
}
