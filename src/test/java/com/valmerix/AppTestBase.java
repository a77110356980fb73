package com.valmerix;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valmerix.retrofit2.RestClient;
import com.valmerix.server.ReplacementServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

/** Runs each test against a fresh server stand-in that the app's RestClient points at. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    protected ReplacementServer server;

    @Before
    public void startServer() throws Exception {
        // Robolectric gives every test new storage directories, but FileProvider keeps the roots
        // it read for an authority in a static cache: cleared, so this test's directories count.
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // LocalBroadcastManager is a static singleton too: a new one, so the receivers that earlier
        // tests' screens registered hear nothing of this test.
        java.lang.reflect.Field broadcasts = androidx.localbroadcastmanager.content.LocalBroadcastManager.class.getDeclaredField("mInstance");
        broadcasts.setAccessible(true);
        broadcasts.set(null, null);
        server = ReplacementServer.start();
        System.setProperty(RestClient.BASE_URL_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        // The screens finish the frames they scheduled, so none is left over for the next test.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
        server.stop();
    }

    /** Runs the main looper until the condition holds, failing after twenty seconds. */
    public static void awaitUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < deadline);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
