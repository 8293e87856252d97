package cn.ixvatra.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.ConfigServer;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.manager.UrlRewriter;
import cn.ixvatra.chat.module.home.HomeActivity;
import cn.ixvatra.chat.module.login.LoginActivity;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.support.ServerTest;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The app starts from the launcher under its MainApplication, loads the config (the host
 * map, the global and gift config) and, when the countdown has run, opens the login screen for a
 * new user and the home screen for a stored session; a config server that fails or doesn't answer
 * doesn't stop it.
 */
public class SplashActivityTest extends ServerTest {

    private static final String PLACEHOLDER = "http://images.cdn.example/head.png";
    /** The 5 s timeout and the countdown run when the test moves this clock. */
    private final TestScheduler rxClock = new TestScheduler();

    @Before
    public void setUp() {
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> rxClock);
        app = LoggedInApp.signedOut(server);
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        AppConfig.applyServerSetting();
    }

    /** Lets the countdown run out; the intent of the screen the app asks for then, of this type. */
    private Intent afterCountdown(Class<? extends Activity> next) {
        rxClock.advanceTimeBy(5, TimeUnit.SECONDS);
        return Screens.awaitStartedIntent(app, next);
    }

    private static String countdown(SplashActivity splash) {
        return ((TextView) splash.findViewById(R.id.splash_tv_countdown)).getText().toString();
    }

    @Test
    public void theLauncherLoadsTheConfigAndOpensLoginOrHomeForAStoredSession() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent launcher = application.getPackageManager().getLaunchIntentForPackage(application.getPackageName());
        SplashActivity splash = screens.open(SplashActivity.class, launcher);
        app.await(() -> ConfigServer.hasConfig() && !UrlRewriter.getInstance().rewriteUrl(PLACEHOLDER).equals(PLACEHOLDER),
                "the host map and the global config");
        assertEquals(server.getAddress() + "/head.png", UrlRewriter.getInstance().rewriteUrl(PLACEHOLDER));
        assertEquals("3 秒", countdown(splash));
        afterCountdown(LoginActivity.class);
        assertTrue(splash.isFinishing());

        // a stored session: a deep link that went through the splash screen goes on to home
        app = LoggedInApp.signIn(server, "google-stored");
        SplashActivity.start(application, Uri.parse("oneshow://vip"));
        screens.open(SplashActivity.class, Screens.takeStarted(SplashActivity.class));
        app.await(ConfigServer::hasConfig, "the global config");
        assertEquals(Uri.parse("oneshow://vip"), afterCountdown(HomeActivity.class).getData());
    }

    @Test
    public void anUnreachableConfigServerLeavesTheHostsAndTheGlobalConfigStillLoads() throws Exception {
        int closedPort;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        AppConfig.CONFIG_SERVER = "http://127.0.0.1:" + closedPort;
        screens.open(SplashActivity.class);
        app.await(ConfigServer::hasConfig, "the global config");
        afterCountdown(LoginActivity.class);
        assertEquals(PLACEHOLDER, UrlRewriter.getInstance().rewriteUrl(PLACEHOLDER));
    }

    @Test
    public void aConfigServerThatDoesNotAnswerTimesOutIntoTheCountdown() throws Exception {
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            AppConfig.CONFIG_SERVER = "http://127.0.0.1:" + silent.getLocalPort();
            SplashActivity splash = screens.open(SplashActivity.class);
            rxClock.advanceTimeBy(5, TimeUnit.SECONDS);
            app.await(() -> countdown(splash).equals("3 秒"), "the countdown");
            afterCountdown(LoginActivity.class);
            assertFalse(ConfigServer.hasConfig());
        }
    }
}
