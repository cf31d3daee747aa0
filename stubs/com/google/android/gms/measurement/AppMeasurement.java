// Plain stand-in for the measurement service's AppMeasurement: it only keeps whether
// measurement is on.
package com.google.android.gms.measurement;

public class AppMeasurement {
    private volatile boolean enabled;

    public AppMeasurement(boolean enabled) {
        this.enabled = enabled;
    }

    // Turns measurement on or off.
    public void a(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
