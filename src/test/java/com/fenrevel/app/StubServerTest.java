package com.fenrevel.app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.fenrevel.app.protocol.api.ApiClient;
import com.fenrevel.library.api.Constant;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * For tests that reach the stand-in server: one server for the test class, and before each test
 * the app's host pointed at it and its client rebuilt for that host.
 */
public abstract class StubServerTest {
    protected static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer().start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void useServer() {
        Constant.setHOST(server.getBaseUrl());
        ApiClient.getInstance().init();
    }

    /** Runs the main looper until the condition holds or about 30 s have passed; the caller asserts. */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
