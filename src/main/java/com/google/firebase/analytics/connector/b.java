package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.o;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.b.av;
import com.google.android.gms.measurement.b.l;
import com.google.firebase.a.d;
import com.google.firebase.a_2;
import com.google.firebase.b_2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class b
        implements a {
    private static volatile a instance;
    private final AppMeasurement appMeasurement;
    final Map<String, Object> a;

    private b(AppMeasurement appMeasurement) {
        o.a(appMeasurement);
        this.appMeasurement = appMeasurement;
        this.a = new ConcurrentHashMap<>();
    }

    public static a a(b_2 app, Context context, d subscriber) {
        o.a(app);
        o.a(context);
        o.a(subscriber);
        o.a(context.getApplicationContext());
        // Checked again inside the lock so only one instance is created. instance is volatile, so the
        // unlocked read sees a fully built instance.
        if (instance == null) {
            synchronized (b.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    // The listener and the bundle entry are added only when app.f() is true;
                    // otherwise the bundle stays empty.
                    if (app.f()) {
                        // Pass later changes of the data collection default on to the measurement instance
                        subscriber.a(a_2.class, Runnable::run, event -> {
                            // Events run on the posting thread. Locking b.class makes an early
                            // event wait until instance is assigned.
                            synchronized (b.class) {
                                ((b) instance).appMeasurement.a(event.b().a);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", app.e());
                    }
                    instance = new b(av.a(context, l.a(bundle)).i());
                }
            }
        }
        return instance;
    }
}
