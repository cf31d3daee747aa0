// Plain stand-in for the measurement service's start parameters, under the obfuscated name that
// the analytics connector uses.
package com.google.android.gms.measurement.b;

import android.os.Bundle;

public class l {
    final Bundle parameters;

    private l(Bundle parameters) {
        this.parameters = parameters;
    }

    public static l a(Bundle parameters) {
        return new l(parameters);
    }
}
