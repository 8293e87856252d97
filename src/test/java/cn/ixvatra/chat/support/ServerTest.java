package cn.ixvatra.chat.support;

import chatserver.ChatServer;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A test under the app's real MainApplication: the server stand-in runs for the whole test class
 * (the setting points each start at it); tests sign in with app = LoggedInApp.signIn(server, …),
 * and are signed out after, once the screens they opened through screens are closed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {

    protected static ChatServer server;
    protected final OpenScreens screens = new OpenScreens();
    protected LoggedInApp app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = LoggedInApp.startServer();
    }

    @After
    public void signOut() {
        screens.closeAll();
        if (app != null) {
            app.signOut();
        }
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }
}
