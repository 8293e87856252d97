package cn.ixvatra.chat.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import cn.ixvatra.chat.manager.NimManager;
import cn.ixvatra.chat.module.location.LocationManager;
import cn.ixvatra.chat.module.login.LoginActivity;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.LoggedInApp;

import chatserver.Store;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Home's presenter beats for the signed-in user with the phone's stored position, which
 * keeps the user online (and placed) on the server and the IM login up; when the account signs in on another device, IM reports the kick
 * and the next beat, refused for the old token, asks for the login screen.
 */
public class HeartbeatTest extends AppTest {

    private HomePresenter presenter;

    @Before
    public void setUp() throws Exception {
        presenter = new HomePresenter();
    }

    @After
    public void tearDown() {
        presenter.release();
    }

    @Test
    public void theHeartbeatKeepsTheUserOnlineAndASignInElsewhereEndsInTheLoginScreen() throws Exception {
        // The login screen had the phone located (where it stored the fix); the beat carries it.
        Location here = new Location(android.location.LocationManager.NETWORK_PROVIDER);
        here.setLongitude(121.5);
        here.setLatitude(31.25);
        Application context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((android.location.LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER, here);
        LocationManager.getInstance().start();
        app.idleFor(100);
        Store.User me = app.server.store.users.get(app.me.uid);
        assertFalse(me.online);
        presenter.getDisposables();
        app.await(() -> me.online, "the heartbeat");
        assertEquals(121.5, me.longitude, 1e-4);
        assertEquals(31.25, me.latitude, 1e-4);
        assertTrue(NimManager.getInstance().isLoggedIn());

        // The same account signs in on another device: a new token, and an IM login of its own.
        LoggedInApp.User elsewhere = app.register("google-me");
        assertEquals(app.me.uid, elsewhere.uid);
        assertEquals(0, app.postRaw("/im/login", "account", elsewhere.login.getString("netid"),
                "token", elsewhere.login.getString("nettoken")).getIntValue("errno"));
        app.await(() -> NIMClient.getStatus() == StatusCode.KICKOUT, "the IM kick");
        assertFalse(NimManager.getInstance().isLoggedIn());

        presenter.reportLocation();
        app.await(() -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            return next != null && LoginActivity.class.getName().equals(next.getComponent().getClassName());
        }, "the login screen");
        // A kicked client does not log in again by itself.
        app.idleFor(300);
        assertEquals(StatusCode.KICKOUT, NIMClient.getStatus());
    }
}
