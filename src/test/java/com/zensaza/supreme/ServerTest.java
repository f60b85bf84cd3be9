package com.zensaza.supreme;

import org.junit.AfterClass;
import org.junit.BeforeClass;

/**
 * A test class of the app against the server stand-in: the server starts before the app (so that
 * the app's hosts point at it) and closes after the class.
 */
abstract class ServerTest {

    static SdkServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = SdkServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.server.close();
    }
}
