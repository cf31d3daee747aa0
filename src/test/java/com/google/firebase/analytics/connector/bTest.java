package com.google.firebase.analytics.connector;

import static org.junit.Assert.*;
import static org.robolectric.util.ReflectionHelpers.getField;

import android.content.Context;

import com.google.android.gms.measurement.AppMeasurement;
import com.google.firebase.a.d;
import com.google.firebase.a_2;
import com.google.firebase.b_2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Executor;

@RunWith(RobolectricTestRunner.class)
public class bTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private Class<?> type;
    private Executor executor;
    private com.google.firebase.a.b<a_2> handler;
    private final d subscriber = new d() {
        @Override
        @SuppressWarnings("unchecked")
        public <T> void a(Class<T> type, Executor executor, com.google.firebase.a.b<T> handler) {
            bTest.this.type = type;
            bTest.this.executor = executor;
            bTest.this.handler = (com.google.firebase.a.b<a_2>) handler;
        }
    };

    @Before
    public void resetConnector() {
        ReflectionHelpers.setStaticField(b.class, "instance", null);
    }

    private boolean measuring(a connector) {
        return ((AppMeasurement) getField(connector, "appMeasurement")).isEnabled();
    }

    private void post(boolean enabled) {
        executor.execute(() -> handler.a(new com.google.firebase.a.a<>(new a_2(enabled))));
    }

    @Test
    public void defaultAppFollowsDataCollectionDefault() {
        a connector = b.a(new b_2(true, false), context, subscriber);
        assertFalse(measuring(connector));
        assertEquals(a_2.class, type);
        post(true);
        assertTrue(measuring(connector));
        post(false);
        assertFalse(measuring(connector));
        assertSame(connector, b.a(new b_2(false, true), context, subscriber));
    }

    @Test
    public void otherAppSubscribesToNothing() {
        assertTrue(measuring(b.a(new b_2(false, false), context, subscriber)));
        assertNull(type);
    }

    @Test
    public void nullArgumentsAreRefused() {
        assertThrows(NullPointerException.class, () -> b.a(null, context, subscriber));
        assertThrows(NullPointerException.class, () -> b.a(new b_2(true, true), null, subscriber));
        assertThrows(NullPointerException.class, () -> b.a(new b_2(true, true), context, null));
    }
}
