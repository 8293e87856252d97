/*
 * Drives incoming paid video calls end to end against a test server, with this phone signed in as
 * the callee and a second registered account asking, cancelling and hanging up through the
 * server's API. Each test starts from a Home screen whose heartbeat has marked this phone online,
 * then uses incomingCall to reach the answering screen, and answeredCall when the call must also
 * be live. Rx timers run on a test clock, so ring timeouts fire only when a test advances it. The
 * call record the server keeps is polled for state and end reason, and the caller's queued IM
 * messages are read to check what the other side was told.
 */
package cn.ixvatra.chat.module.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.liveroom.LiveRoomParam;
import cn.ixvatra.chat.module.home.HomeActivity;
import cn.ixvatra.chat.module.home.HomeScreen;
import cn.ixvatra.chat.module.live.state.LiveStateManager;
import cn.ixvatra.chat.support.BusRecorder;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.support.ServerTest;
import cn.ixvatra.chat.ui.activity.PushExitActivity;

import chatserver.CallApi;
import chatserver.ImRelay;
import chatserver.Store;

import com.faceunity.wrapper.faceunity;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.evvovo.live.faceunity.FaceUnityManager;
import org.evvovo.live.faceunity.dialog.BeautyDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/**
 * The callee's side of a paid video call: another user, whose phone acts
 * over the server's API, calls this phone.
 */
public class CalleeTest extends ServerTest {

    /**
     * Static so it keeps counting across the test methods of this class, giving each test's
     * sign-in and registered caller new account names.
     */
    private static int run;
    private LoggedInApp.User caller;
    private Store.User callerRow;
    private CallApi calls;
    /**
     * Installed as the computation scheduler before sign-in, so the timers created during a test
     * run only when a test calls advanceTimeBy.
     */
    private TestScheduler rxClock;
    /**
     * Records bus events such as EVENT_ASK_CONNECT; registered in setUp and unregistered in
     * tearDown so it does not keep collecting events after its test.
     */
    private BusRecorder bus;
    /**
     * Null until incomingCall has run, which is why tearDown checks it before destroying the
     * activity.
     */
    private ActivityController<LivePushActivity> screen;

    @Before
    public void setUp() throws Exception {
        run++;
        rxClock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> rxClock);
        app = LoggedInApp.signIn(server, "google-host-" + run);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        caller = app.register("google-dialer-" + run);
        // The caller is given coins before any ask is made.
        app.earnCoins(caller, 1);
        callerRow = server.store.users.get(caller.uid);
        calls = CallApi.of(server);
        bus = new BusRecorder().register();
        // Home is open; its heartbeat makes the server count this phone online, so it can be called.
        HomeScreen.open(app);
        // Calls made before the server marks this phone online would not reach it, so every test
        // waits here first.
        app.await(() -> server.store.users.get(app.me.uid).online, "the heartbeat");
    }

    @After
    public void tearDown() {
        // Skips the teardown when no call screen was opened or the activity is already destroyed.
        if (screen != null && !screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
        bus.unregister();
        // Removes the test scheduler so that later tests get the normal Rx schedulers again.
        RxJavaPlugins.reset();
    }

    /** The caller's phone asks; this phone gets the call over IM and Home opens the answering screen. */
    private CallApi.CallRecord incomingCall() throws Exception {
        // The ask comes from the caller's account over the server API, with this phone's uid as
        // the target.
        app.ok(caller, "/ask_connect_mic", "tuid", app.me.uid);
        app.await(() -> !bus.get("EVENT_ASK_CONNECT").isEmpty(), "the call to reach this phone");
        // Checks that the event's uid is the caller, so the screen that opens next belongs to this
        // call.
        LiveRoomParam call = bus.last("EVENT_ASK_CONNECT");
        assertEquals(caller.uid, call.getUid());
        // Home opens the answering screen itself; awaitOpen returns its controller so the tests
        // can tap it and tearDown can destroy it.
        screen = Screens.awaitOpen(app, LivePushActivity.class);
        // The record is looked up by the callee's uid, which is this phone's, and the tests read
        // its state and endReason again on each poll.
        return calls.currentCall(app.me.uid);
    }

    /** The messages the server queued for the caller's phone, of this subtype. */
    private List<ImRelay.Message> callerMessages(int subtype) {
        List<ImRelay.Message> found = new ArrayList<>();
        // Looks up the caller's messages by the netid from their login.
        for (ImRelay.Message message : server.im.take(caller.login.getString("netid"))) {
            // The subtype is read through Number because the parsed number may come back as an
            // Integer or a Long.
            if (((Number) message.ext.get("subtype")).intValue() == subtype) {
                found.add(message);
            }
        }
        return found;
    }

    private CallApi.CallRecord answeredCall() throws Exception {
        CallApi.CallRecord record = incomingCall();
        screen.get().findViewById(R.id.live_push_btn_call).performClick();
        // Waits for the server to record the answer before it checks the room, because the room
        // only starts after the answer is accepted.
        app.await(() -> record.state == CallApi.State.ACCEPTED, "the answer to reach the server");
        // This phone's room logs in, publishes and plays; at the caller's first picture it shows the call.
        app.await(() -> LiveStateManager.getInstance().isComplete(), "the call to show");
        // The caller's app starts the call at this phone's first picture.
        app.ok(caller, "/start_live", "tuid", app.me.uid);
        return record;
    }

    /** The call wakes the screen over the lock screen, is answered, and its end shows the summary. */
    @Test
    public void anAnsweredCallShowsOverTheLockScreenAndItsEndShowsTheEarnings() throws Exception {
        CallApi.CallRecord record = incomingCall();
        int flags = screen.get().getWindow().getAttributes().flags;
        // Each window flag is tested on its own bit, so other flags in the mask do not affect the
        // check.
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD) != 0);
        PowerManager.WakeLock wake = ShadowPowerManager.getLatestWakeLock();
        assertNotNull("the screen is woken", wake);
        // A wake lock that exists but was never acquired would fail here.
        assertTrue("and held", shadowOf(wake).getTimesHeld() > 0);
        assertEquals(callerRow.nickname, ((TextView) screen.get().findViewById(R.id.live_push_tv_nickname)).getText().toString());

        screen.get().findViewById(R.id.live_push_btn_call).performClick();
        app.await(() -> record.state == CallApi.State.ACCEPTED, "the answer to reach the server");
        app.await(() -> LiveStateManager.getInstance().isComplete(), "the call to show");
        app.ok(caller, "/start_live", "tuid", app.me.uid);
        // The first minute's pay reaches this phone.
        TextView earned = (TextView) screen.get().findViewById(R.id.live_room_tv_fraction);
        // The check only asks whether the earnings text contains "10", so surrounding text or
        // formatting does not matter.
        app.await(() -> earned.getText().toString().contains("10"), "the earnings of the first minute");

        // The hang-up names the call by record.id, where the asks and cancels name the callee's
        // uid.
        app.ok(caller, "/close_connect_mic", "rid", record.id);
        ActivityController<PushExitActivity> summary = Screens.awaitOpen(app, PushExitActivity.class);
        assertEquals("close", record.endReason);
        PushExitActivity page = summary.get();
        assertEquals(callerRow.nickname, ((TextView) page.findViewById(R.id.live_exit_tv_nickname)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.live_exit_call_point)).getText().toString().contains("10"));
        // isFinishing is checked instead of isDestroyed because Robolectric does not destroy the
        // activity without being driven.
        assertTrue(screen.get().isFinishing());
        // tearDown only closes screen, so the summary page is destroyed here.
        summary.pause().stop().destroy();
    }

    /** Refusing tells the caller. */
    @Test
    public void refusingTellsTheCaller() throws Exception {
        CallApi.CallRecord record = incomingCall();
        screen.get().findViewById(R.id.live_push_btn_refuse).performClick();
        app.await(() -> record.state == CallApi.State.ENDED, "the refusal to reach the server");
        assertEquals("refuse", record.endReason);
        // Exactly one message of subtype 39 must be queued, so a refusal sent twice would fail the
        // test.
        List<ImRelay.Message> refused = callerMessages(39);
        assertEquals(1, refused.size());
        assertEquals("对方拒绝了你的视频通话", refused.get(0).content);
        assertTrue(screen.get().isFinishing());
        // takeStarted returns null when no new Home start was recorded after the refusal.
        assertNull("Home, open behind the call, is not opened again", Screens.takeStarted(HomeActivity.class));
    }

    /** The caller cancels before the answer; the call screen closes. */
    @Test
    public void aCallCancelledByTheCallerCloses() throws Exception {
        CallApi.CallRecord record = incomingCall();
        // Type 0 is the caller's own cancel; in the caller-side tests the callee sends type 1,
        // which ends with reason "refuse".
        app.ok(caller, "/cancel_connect_mic", "tuid", app.me.uid, "type", 0);
        app.await(() -> screen.get().isFinishing(), "the call screen to close");
        assertEquals("cancel", record.endReason);
        assertEquals("对方已取消通话", ShadowToast.getTextOfLatestToast());
    }

    /** A call left ringing for 15 s is missed; the caller hears that nobody could answer. */
    @Test
    public void aCallNotAnsweredIn15SecondsIsMissed() throws Exception {
        CallApi.CallRecord record = incomingCall();
        // Moving the test clock by exactly 15 s fires the ring timeout without real waiting; this
        // phone then reports the missed call.
        rxClock.advanceTimeBy(15, TimeUnit.SECONDS);
        app.await(() -> record.state == CallApi.State.ENDED, "the missed call to reach the server");
        assertEquals("timeout", record.endReason);
        List<ImRelay.Message> missed = callerMessages(39);
        assertEquals(1, missed.size());
        assertEquals("对方暂时无法接听", missed.get(0).content);
        assertTrue(screen.get().isFinishing());
    }

    /** The beauty panel of a call changes what the filter gives the renderer for the published picture. */
    @Test
    public void theBeautyPanelOfACallChangesTheFilterOfThePublishedPicture() throws Exception {
        answeredCall();
        View beauty = screen.get().findViewById(R.id.live_room_iv_beauty);
        assertEquals(View.VISIBLE, beauty.getVisibility());
        // The beauty panel is only opened after the handle at index 1 is non-zero, because the
        // parameter read below needs that item.
        app.await(() -> FaceUnityManager.getInstance().itemHandles[1] != 0, "the filter on the published picture");

        beauty.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BeautyDialog);
        DiscreteSeekBar skin = (DiscreteSeekBar) dialog.findViewById(org.evvovo.live.faceunity.R.id.beauty_skip_id);
        skin.setProgress(40);
        // blur_level is six times the skin slider's share
        app.await(() -> Math.abs(faceunity.fuItemGetParam(FaceUnityManager.getInstance().itemHandles[1], "blur_level") - 2.4) < 1e-5,
                "the new smoothing on the published picture");
    }
}
