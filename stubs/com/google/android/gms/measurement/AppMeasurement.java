// Plain stand-in for the measurement service's AppMeasurement: it only keeps whether
// measurement is on.
package com.google.android.gms.measurement;

public class AppMeasurement {
    private volatile boolean enabled;

    public AppMeasurement(boolean enabled) {
        this.enabled = enabled;
    }

    public void setMeasurementEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
