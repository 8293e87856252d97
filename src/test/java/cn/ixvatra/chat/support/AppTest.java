package cn.ixvatra.chat.support;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A test of the app of a signed-in user (LoggedInApp.start) with the server stand-in: started
 * before each test (a subclass's own @Before runs after), stopped after it with the screens the
 * test opened through screens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public abstract class AppTest {

    protected final OpenScreens screens = new OpenScreens();
    protected LoggedInApp app;

    @Before
    public void startApp() throws Exception {
        app = LoggedInApp.start();
    }

    @After
    public void stopApp() {
        screens.closeAll();
        app.stop();
    }
}
