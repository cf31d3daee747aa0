/*
 * Exercises the connector factory b.a against real FirebaseApp instances, reading whether the
 * connector's private appMeasurement is on. Before each test, b's static instance and all
 * FirebaseApp instances are cleared, because b.a hands back the same connector on later calls,
 * even for another app, which would carry state between tests. For the default app, measurement
 * follows the data-collection default as it is toggled after connecting; for an app named "other"
 * it starts on and ignores such toggles.
 */
package com.google.firebase.analytics.connector;

import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.events.Subscriber;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class bTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final FirebaseOptions options = new FirebaseOptions.Builder().setApplicationId("1:1:android:1").build();

    @Before
    public void resetConnector() {
        ReflectionHelpers.setStaticField(b.class, "instance", null);
        FirebaseApp.clearInstancesForTest();
    }

    private boolean measuring(a connector) {
        return ((AppMeasurement) getField(connector, "appMeasurement")).isEnabled();
    }

    private a connect(FirebaseApp app) {
        return b.a(app, context, app.get(Subscriber.class));
    }

    @Test
    public void defaultAppFollowsDataCollectionDefault() {
        FirebaseApp app = FirebaseApp.initializeApp(context, options);
        app.setDataCollectionDefaultEnabled(false);
        a connector = connect(app);
        assertFalse(measuring(connector));
        app.setDataCollectionDefaultEnabled(true);
        assertTrue(measuring(connector));
        app.setDataCollectionDefaultEnabled(false);
        assertFalse(measuring(connector));
        // A second app gets back the first connector, not a new one.
        assertSame(connector, connect(FirebaseApp.initializeApp(context, options, "other")));
    }

    @Test
    public void otherAppSubscribesToNothing() {
        FirebaseApp app = FirebaseApp.initializeApp(context, options, "other");
        app.setDataCollectionDefaultEnabled(false);
        a connector = connect(app);
        // Measuring is on even though the default was set to false before connecting.
        assertTrue(measuring(connector));
        app.setDataCollectionDefaultEnabled(true);
        app.setDataCollectionDefaultEnabled(false);
        assertTrue(measuring(connector));
    }

    @Test
    public void nullArgumentsAreRefused() {
        FirebaseApp app = FirebaseApp.initializeApp(context, options);
        Subscriber subscriber = app.get(Subscriber.class);
        // Each argument is checked separately, so each null alone must throw.
        assertThrows(NullPointerException.class, () -> b.a(null, context, subscriber));
        assertThrows(NullPointerException.class, () -> b.a(app, null, subscriber));
        assertThrows(NullPointerException.class, () -> b.a(app, context, null));
    }
}
