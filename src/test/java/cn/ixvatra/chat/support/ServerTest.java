package cn.ixvatra.chat.support;

import chatserver.ChatServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A test under the app's real MainApplication: the server stand-in runs for the whole test class
 * (the setting points each start at it); tests sign in with LoggedInApp.signIn(server, …).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static ChatServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoggedInApp.startServer();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
