/*
 * Drives the login test screen under a plain Application rather than the app's own, with a
 * signed-out app and a recorder of bus posts set up before each test. Each provider button is
 * clicked in turn, the test waits for that provider's post, and the posted login answer is checked
 * against the account the server stored for it. tearDown undoes setUp in reverse: the recorder is
 * unregistered, opened screens are closed, then the app is stopped.
 */
package cn.ixvatra.chat.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import cn.ixvatra.chat.support.BusRecorder;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.OpenScreens;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The login test screen's buttons sign in through the Google and Facebook stand-ins and the
 * server's login for each, whose answers the handlers post.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TestLoginAuthTest {

    /**
     * Screens opened through this helper are closed in tearDown before the app stops.
     */
    private final OpenScreens screens = new OpenScreens();
    private LoggedInApp app;
    private BusRecorder bus;

    @Before
    public void setUp() throws Exception {
        // The app starts signed out, so only the buttons' own sign-in can produce a login.
        app = LoggedInApp.startSignedOut();
        // Registered before any click so the posts that the handlers make are recorded.
        bus = new BusRecorder().register();
    }

    @After
    public void tearDown() {
        bus.unregister();
        screens.closeAll();
        app.stop();
    }

    @Test
    public void theButtonsSignInWithGoogleAndWithFacebook() {
        TestLoginAuthActivity screen = screens.open(TestLoginAuthActivity.class);
        button(screen, "Google 登录").performClick();
        // The Google button starts an activity for a result; the test takes that request and feeds
        // back RESULT_OK with an empty Intent, and the wait below expects the login post that
        // follows it.
        Intent signIn = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        app.await(() -> bus.last("LOGIN_AUTH_GOOGLE") != null, "the Google login");
        assertAccount(bus.last("LOGIN_AUTH_GOOGLE"), "google:");

        // Unlike Google, the Facebook button is not answered with a result here; the test only
        // waits for its post.
        button(screen, "Facebook 登录").performClick();
        app.await(() -> bus.last("LOGIN_AUTH_FACEBOOK") != null, "the Facebook login");
        assertAccount(bus.last("LOGIN_AUTH_FACEBOOK"), "facebook:");
    }

    /** The server's login answer names an account it made for this provider. */
    private void assertAccount(String login, String provider) {
        // The uid in the posted answer selects the user in the server's store, whose thirdParty
        // must begin with the provider prefix, such as "google:"; the account string is the
        // failure message.
        long uid = JSON.parseObject(login).getLongValue("uid");
        String account = app.server.store.users.get(uid).thirdParty;
        assertTrue(account, account.startsWith(provider));
    }

    /**
     * Finds the view by its shown text; exactly one match is required, so a missing or repeated
     * label fails here.
     */
    private static View button(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());
        return found.get(0);
    }
}
