package cn.ixvatra.chat.module.home.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.app.AppCompatActivity;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.support.BusRecorder;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.ServerTest;

import chatserver.Store;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/**
 * The call availability switch: after a long time offline the operator's notice (69) offers
 * to go online; staying offline makes the server refuse calls to this user, going online takes
 * them again.
 */
public class CallAvailabilityTest extends ServerTest {

    private BusRecorder bus;
    private ActivityController<AppCompatActivity> home;

    @Before
    public void setUp() throws Exception {
        app = LoggedInApp.signIn(server, "google-available");
        bus = new BusRecorder().register();
        // the screen the notice is shown on (Home, when it has been brought in)
        home = Robolectric.buildActivity(AppCompatActivity.class).setup();
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
        bus.unregister();
    }

    /** What another user's call to this one is answered with: its status (0 rings, 3 do-not-disturb). */
    private JSONObject callFrom(LoggedInApp.User caller) throws Exception {
        return app.ok(caller, "/ask_connect_mic", "tuid", app.me.uid);
    }

    private SwitchOfflineDialog offer() throws Exception {
        app.postRaw("/im/notice", "uid", app.me.uid, "subtype", 69, "msg", "你已经很久没有上线了");
        int before = bus.get("EVENT_STATUS_OFFLINE").size();
        app.await(() -> bus.get("EVENT_STATUS_OFFLINE").size() > before, "the operator's notice");
        // as Home answers the notice
        SwitchOfflineDialog dialog = new SwitchOfflineDialog(home.get());
        dialog.show();
        app.drawFrames();
        return dialog;
    }

    @Test
    public void stayingOfflineMakesTheServerRefuseCallsAndGoingOnlineTakesThemAgain() throws Exception {
        Store.User me = server.store.users.get(app.me.uid);
        LoggedInApp.User caller = app.register("google-would-call");
        app.earnCoins(caller, 1);
        app.online(app.me);

        SwitchOfflineDialog dialog = offer();
        dialog.findViewById(R.id.dialog_switch_ignore).performClick();
        app.await(() -> !me.acceptCalls, "the switch to reach the server");
        // Home hears that calls are off (its do-not-disturb mark)
        app.await(() -> Boolean.TRUE.equals(bus.last("HOME_SET_DISTURB")), "the switch on Home");
        assertFalse(dialog.isShowing());
        JSONObject refused = callFrom(caller);
        assertEquals(3, refused.getIntValue("status"));
        assertEquals("对方开启了免打扰", refused.getString("desc"));

        dialog = offer();
        dialog.findViewById(R.id.dialog_switch_online).performClick();
        app.await(() -> me.acceptCalls, "the switch to reach the server");
        app.await(() -> Boolean.FALSE.equals(bus.last("HOME_SET_DISTURB")), "the switch on Home");
        assertEquals(0, callFrom(caller).getIntValue("status"));
        assertTrue(me.acceptCalls);
    }
}
