package com.google.firebase.analytics.connector;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.measurement.AppMeasurement;
import com.google.android.gms.measurement.b.av;
import com.google.android.gms.measurement.b.l;
import com.google.firebase.DataCollectionDefaultChange;
import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Subscriber;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class b
        implements a {
    private static volatile a instance;
    private final AppMeasurement appMeasurement;
    final Map<String, Object> a;

    private b(AppMeasurement appMeasurement) {
        Preconditions.checkNotNull(appMeasurement);
        this.appMeasurement = appMeasurement;
        this.a = new ConcurrentHashMap<>();
    }

    public static a a(FirebaseApp app, Context context, Subscriber subscriber) {
        Preconditions.checkNotNull(app);
        Preconditions.checkNotNull(context);
        Preconditions.checkNotNull(subscriber);
        Preconditions.checkNotNull(context.getApplicationContext());
        // Checked again inside the lock so only one instance is created. instance is volatile, so the
        // unlocked read sees a fully built instance.
        if (instance == null) {
            synchronized (b.class) {
                if (instance == null) {
                    Bundle bundle = new Bundle(1);
                    // The listener and the bundle entry are added only when app.isDefaultApp() is true;
                    // otherwise the bundle stays empty.
                    if (app.isDefaultApp()) {
                        // Pass later changes of the data collection default on to the measurement instance
                        subscriber.subscribe(DataCollectionDefaultChange.class, Runnable::run, event -> {
                            // Events run on the posting thread. Locking b.class makes an early
                            // event wait until instance is assigned.
                            synchronized (b.class) {
                                ((b) instance).appMeasurement.setMeasurementEnabled(event.getPayload().enabled);
                            }
                        });
                        bundle.putBoolean("dataCollectionDefaultEnabled", app.isDataCollectionDefaultEnabled());
                    }
                    instance = new b(av.a(context, l.a(bundle)).i());
                }
            }
        }
        return instance;
    }
}
