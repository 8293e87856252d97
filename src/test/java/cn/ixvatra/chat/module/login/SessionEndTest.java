package cn.ixvatra.chat.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.ui.activity.WelcomeActivity;

import chatserver.Store;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The logout ends the session on the server and on the phone; a session the
 * server no longer takes sends the user back to the login screen on the next request.
 */
public class SessionEndTest extends AppTest {

    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void tearDown() {
        for (ActivityController<?> screen : screens) {
            screen.destroy();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void loggingOutEndsTheSessionOnTheServerAndThePhone() throws Exception {
        Store.User me = app.server.store.users.get(app.me.uid);
        // What the settings' logout does once confirmed: the logout request, then the login screen.
        ChatApi.logout(LocalVerify.get().uid, null);
        app.await(() -> me.token == null, "the logout request");
        screens.add(Robolectric.buildActivity(LoginActivity.class).setup());

        assertFalse(LocalVerify.isLogin());
        assertNull(LocalVerify.getNimVerify());
        app.await(() -> NIMClient.getStatus() != StatusCode.LOGINED, "the IM logout");
    }

    @Test
    public void aRefusedSessionLeadsBackToTheLoginScreen() throws Exception {
        // The account signs out on the server (another device's logout): the phone's token is old.
        app.ok(app.me, "/cgi-bin/logout");
        ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class).setup();
        screens.add(welcome);

        app.await(() -> welcome.get().findViewById(R.id.welcome_btn_retry).isEnabled(), "the refused request");
        assertEquals(View.GONE, welcome.get().findViewById(R.id.welcome_btn_hello).getVisibility());
        // The router, past the login interceptor, opens the login screen.
        List<String> started = new ArrayList<>();
        app.await(() -> {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && intent.getComponent() != null) {
                started.add(intent.getComponent().getClassName());
            }
            return started.contains(LoginActivity.class.getName());
        }, "the login screen");
    }
}
