// Plain stand-in for the ad service's banner view: the layout builds it, and it keeps the
// request that it was asked to load. No ad is fetched or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    private AdRequest request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        this.request = request;
    }

    /**
     * The public AdView class has no such getter.
     */
    public AdRequest getLoadedRequest() {
        return request;
    }
}
