// Plain stand-in for the measurement service, under the obfuscated name that the analytics
// connector uses: it only starts an AppMeasurement, on unless the start parameters set
// "dataCollectionDefaultEnabled" to false. Nothing is measured or sent.
package com.google.android.gms.measurement.b;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;

public class av {
    private final AppMeasurement measurement;

    private av(boolean enabled) {
        this.measurement = new AppMeasurement(enabled);
    }

    public static av a(Context context, l parameters) {
        return new av(parameters.parameters.getBoolean("dataCollectionDefaultEnabled", true));
    }

    public AppMeasurement i() {
        return measurement;
    }
}
