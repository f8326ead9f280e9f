package com.fenrevel.app;

import com.fenrevel.app.protocol.api.ApiClient;
import com.fenrevel.library.api.Constant;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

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
}
