package cn.ixvatra.chat.module.live.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.os.Looper;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.liveroom.LiveRoomParam;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.module.assess.widgets.AssessFrame;
import cn.ixvatra.chat.module.config.ConfigPresenter;
import cn.ixvatra.chat.module.home.HomeScreen;
import cn.ixvatra.chat.module.live.dialog.LiveUserDialog;
import cn.ixvatra.chat.module.live.state.LiveStateManager;
import cn.ixvatra.chat.module.live.ui.PlayExitActivity;
import cn.ixvatra.chat.module.report.ReportActivity;
import cn.ixvatra.chat.support.BusRecorder;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.support.ServerTest;
import cn.ixvatra.chat.ui.activity.MyAccountActivity;
import cn.ixvatra.chat.ui.activity.RecommenActivity;
import cn.ixvatra.chat.ui.dialog.base.AlertCommonDialog;
import cn.ixvatra.chat.ui.dialog.base.AlertMoneyDialog;
import cn.ixvatra.chat.ui.dialog.custom.CommonDialog;
import cn.ixvatra.chat.ui.fragment.GiftFragment;
import cn.ixvatra.chat.ui.widgets.GiftCheckFrame;
import cn.ixvatra.chat.utils.common.FileUtils;
import cn.ixvatra.chat.utils.common.JsonUtils;

import chatserver.CallApi;
import chatserver.ImRelay;
import chatserver.SocialApi;
import chatserver.Store;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The caller's side of a paid video call and what can be done
 * in it (gifts, the callee's card, report): this phone calls another user, whose phone
 * acts over the server's API.
 */
public class CallerTest extends ServerTest {

    private LoggedInApp.User callee;
    private Store.User calleeRow;
    private Store.User meRow;
    private CallApi calls;
    /** The Rx timers (the 15 s waits) run when the test moves this clock. */
    private TestScheduler rxClock;
    private ActivityController<LivePlayActivity> screen;
    /** Each test's users are new to the server, which the tests of the class share. */
    private static int run;
    private String callerAccount;

    @Before
    public void setUp() throws Exception {
        rxClock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> rxClock);
        run++;
        callerAccount = "google-caller-" + run;
        app = LoggedInApp.signIn(server, callerAccount);
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        callee = app.register("google-callee-" + run);
        app.online(callee);
        calleeRow = server.store.users.get(callee.uid);
        meRow = server.store.users.get(app.me.uid);
        calls = CallApi.of(server);
    }

    @After
    public void tearDown() {
        if (screen != null && !screen.get().isDestroyed()) {
            screen.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
    }

    /** The caller earned coins before this start of the app; the new login brings the balance. */
    private void withCoins(int rewards) throws Exception {
        app.earnCoins(app.me, rewards);
        app.signInAs(app.loginAgain(app.me, callerAccount));
    }

    /** The callee's profile as the profile page has it, whose video button starts the call. */
    private UserInfoResp calleeProfile() throws Exception {
        return JsonUtils.fromJson(app.ok(app.me, "/get_user_info", "tuid", callee.uid).toJSONString(), UserInfoResp.class);
    }

    private void call() throws Exception {
        assertTrue(LivePlayActivity.start(RuntimeEnvironment.getApplication(), calleeProfile()));
        screen = Screens.openStarted(LivePlayActivity.class);
    }

    private CallApi.CallRecord awaitAsk() {
        app.await(() -> calls.currentCall(callee.uid) != null, "the call to reach the callee");
        // the answer to the ask readies the room under the waiting screen
        app.await(() -> screen.get().getSupportFragmentManager().findFragmentById(R.id.live_room_container)
                instanceof PlayRoomFragment, "the call screen to take the server's answer");
        return calls.currentCall(callee.uid);
    }

    private void advance(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    /** The callee answers, both rooms start, and each minute costs the caller until the coins run out. */
    @Test
    public void anAnsweredCallStartsAndTheCallerPaysEachMinuteUntilTheCoinsRunOut() throws Exception {
        withCoins(2);   // 100 coins, the callee takes 10 a minute
        call();
        CallApi.CallRecord record = awaitAsk();
        assertEquals(CallApi.State.ASKING, record.state);
        assertEquals(app.me.uid, record.caller);

        app.ok(callee, "/agree_connect_mic", "tuid", app.me.uid, "askType", 0);
        // The caller's room logs in, publishes and plays; at the callee's first picture it starts
        // the call, which charges the first minute.
        app.await(() -> record.state == CallApi.State.LIVE, "the caller's app to start the call");
        app.await(() -> LocalUser.get().getBalance() == 90, "the balance after the first minute");
        TextView balance = (TextView) screen.get().findViewById(R.id.live_room_tv_balance);
        assertNotNull(balance);
        app.await(() -> balance.getText().toString().contains("90"), "the balance shown");

        // Five minutes pass on the server; the app's own countdown runs out and asks for the balance.
        record.startTime -= 5 * 60_000;
        advance(Duration.ofMinutes(10));
        app.await(() -> LocalUser.get().getBalance() == 40, "the balance after six minutes");
        assertEquals(6, record.minutes);
        // 40 coins pay for less than 5 more minutes: the server warns, the app offers a recharge.
        app.await(() -> ShadowDialog.getLatestDialog() instanceof AlertMoneyDialog
                && ShadowDialog.getLatestDialog().isShowing(), "the low-balance dialog");
        assertEquals("余额不足5分钟，请及时充值，以免通话中断", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(R.id.tv_unbind_message)).getText().toString());

        // Five more minutes: four are paid, the fifth can't be; the call ends on both sides.
        record.startTime -= 5 * 60_000;
        advance(Duration.ofMinutes(5));
        app.await(() -> record.state == CallApi.State.ENDED, "the call to end");
        assertEquals("balance", record.endReason);
        assertEquals(0, meRow.balance);
        assertEquals(100, calleeRow.recvexp);
        app.await(() -> screen.get().isFinishing(), "the call screen to close");
        assertEquals(0, LocalUser.get().getBalance());
    }

    /** A call the callee answered and the caller's app started, with the caller's coins. */
    private CallApi.CallRecord startedCall(int rewards) throws Exception {
        withCoins(rewards);
        call();
        CallApi.CallRecord record = awaitAsk();
        app.ok(callee, "/agree_connect_mic", "tuid", app.me.uid, "askType", 0);
        app.await(() -> record.state == CallApi.State.LIVE, "the caller's app to start the call");
        app.await(() -> LiveStateManager.getInstance().isComplete(), "the call screen to show the call");
        return record;
    }

    /** The IM messages the server queued for the callee's phone, of this subtype. */
    private List<ImRelay.Message> calleeMessages(int subtype) {
        // (the server sends them right after it records the change the test waited for)
        List<ImRelay.Message> found = new ArrayList<>();
        app.await(() -> {
            for (ImRelay.Message message : server.im.take(callee.login.getString("netid"))) {
                if (((Number) message.ext.get("subtype")).intValue() == subtype) {
                    found.add(message);
                }
            }
            return !found.isEmpty();
        }, "the callee's " + subtype + " message");
        return found;
    }

    /** Hanging up after half a minute ends the call and shows the caller the rating page. */
    @Test
    public void aHangUpShowsTheCallerTheRatingPageWhoseRatingReachesTheServer() throws Exception {
        CallApi.CallRecord record = startedCall(1);
        // The rating page is offered for calls of at least the time start_live gave (30 s).
        app.idleFor(CallApi.MIN_RATED_SECONDS * 1000L + 500);

        screen.get().findViewById(R.id.live_room_iv_operator).performClick();
        screen.get().findViewById(R.id.live_room_tv_close).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof AlertCommonDialog);
        app.drawFrames();
        confirm.findViewById(R.id.dialog_tv_ok).performClick();

        app.await(() -> record.state == CallApi.State.ENDED, "the hang-up to reach the server");
        assertEquals("close", record.endReason);
        assertEquals(app.me.uid, record.endedBy);
        // The callee's phone hears of it (44) with its summary.
        List<ImRelay.Message> closed = calleeMessages(44);
        assertEquals(1, closed.size());
        assertEquals(10L, ((Number) closed.get(0).ext.get("recv")).longValue());

        ActivityController<PlayExitActivity> rating = Screens.awaitOpen(app, PlayExitActivity.class);
        app.await(() -> screen.get().isFinishing(), "the call screen to close");
        PlayExitActivity page = rating.get();
        assertEquals(calleeRow.nickname, ((TextView) page.findViewById(R.id.play_exit_tv_nickname)).getText().toString());
        ((MaterialRatingBar) page.findViewById(R.id.play_exit_rating_bar)).setRating(4);
        AssessFrame tags = (AssessFrame) page.findViewById(R.id.play_exit_assess_frame);
        assertTrue("the rating tags start_live gave", tags.getChildCount() > 0);
        tags.getChildAt(0).performClick();
        ((EditText) page.findViewById(R.id.play_exit_edit_assess)).setText("聊得很开心");
        page.findViewById(R.id.play_exit_btn_commit).performClick();

        app.await(page::isFinishing, "the rating to be sent");
        JSONObject comments = app.ok(callee, "/cgi-bin/get_comments_info", "tuid", callee.uid, "seq", 0);
        JSONObject comment = comments.getJSONArray("comments").getJSONObject(0);
        assertEquals(app.me.uid, comment.getLongValue("uid"));
        assertEquals(4, comment.getIntValue("level"));
        assertEquals("聊得很开心", comment.getString("msg"));
    }

    /** The callee refuses; the caller is told and offered other users to call. */
    @Test
    public void aRefusalClosesTheCallAndOffersOthersToCall() throws Exception {
        LoggedInApp.User other = app.register("google-other-" + run);
        app.online(other);
        withCoins(1);
        call();
        CallApi.CallRecord record = awaitAsk();

        app.ok(callee, "/cancel_connect_mic", "tuid", app.me.uid, "type", 1);
        ActivityController<RecommenActivity> recommend = Screens.awaitOpen(app, RecommenActivity.class);
        assertEquals("refuse", record.endReason);
        assertEquals("对方拒绝了你的视频通话", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.get().isFinishing());
        screen.pause().stop().destroy();

        // The other user is offered; calling them starts a new call.
        ViewGroup offered = (ViewGroup) recommend.get().findViewById(R.id.recommend_item_ll_layout);
        View first = offered.getChildAt(0);
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(server.store.users.get(other.uid).nickname,
                ((TextView) first.findViewById(R.id.recommend_item_tv_nickname)).getText().toString());
        first.findViewById(R.id.recommend_item_btn_connect).performClick();
        screen = Screens.openStarted(LivePlayActivity.class);
        app.await(() -> calls.currentCall(other.uid) != null, "the call to the other user");
    }

    /** Nobody answers for 15 s; the call is cancelled and other users are offered. */
    @Test
    public void anUnansweredCallIsCancelledAfter15SecondsAndOffersOthers() throws Exception {
        LoggedInApp.User other = app.register("google-other-" + run);
        app.online(other);
        withCoins(1);
        call();
        CallApi.CallRecord record = awaitAsk();

        rxClock.advanceTimeBy(14, TimeUnit.SECONDS);
        app.idleFor(300);
        assertEquals(CallApi.State.ASKING, record.state);
        rxClock.advanceTimeBy(1, TimeUnit.SECONDS);
        ActivityController<RecommenActivity> recommend = Screens.awaitOpen(app, RecommenActivity.class);
        app.await(() -> record.state == CallApi.State.ENDED, "the cancel to reach the server");
        assertEquals("cancel", record.endReason);
        assertEquals(1, calleeMessages(40).size());
        assertTrue(screen.get().isFinishing());
        assertEquals(View.VISIBLE, ((ViewGroup) recommend.get().findViewById(R.id.recommend_item_ll_layout)).getChildAt(0).getVisibility());
    }

    /** The caller cancels before an answer; the callee's phone hears of it. */
    @Test
    public void cancellingTellsTheCallee() throws Exception {
        withCoins(1);
        call();
        CallApi.CallRecord record = awaitAsk();
        // a gift tapped while ringing opens no panel and leaves the bottom controls in place
        screen.get().findViewById(R.id.live_room_iv_gift).performClick();
        advance(Duration.ofSeconds(1));
        assertEquals(1f, screen.get().findViewById(R.id.live_room_bottom_frame).getAlpha(), 0f);

        screen.get().findViewById(R.id.live_play_iv_connect).performClick();
        app.await(() -> record.state == CallApi.State.ENDED, "the cancel to reach the server");
        assertEquals("cancel", record.endReason);
        List<ImRelay.Message> cancelled = calleeMessages(40);
        assertEquals(1, cancelled.size());
        assertEquals(Boolean.TRUE, cancelled.get(0).ext.get("cancel"));
        assertTrue(screen.get().isFinishing());
        assertNull(Screens.takeStarted(RecommenActivity.class));
    }

    /** Without coins the call offers a recharge; calling oneself is refused on the phone. */
    @Test
    public void aCallWithoutCoinsOffersARechargeAndOneselfCannotBeCalled() throws Exception {
        call();
        app.await(() -> ShadowDialog.getLatestDialog() instanceof AlertMoneyDialog
                && ShadowDialog.getLatestDialog().isShowing(), "the recharge dialog");
        Dialog recharge = ShadowDialog.getLatestDialog();
        assertEquals("余额不足，充值后才能视频通话",
                ((TextView) recharge.findViewById(R.id.tv_unbind_message)).getText().toString());
        assertNull("no call was made", calls.currentCall(callee.uid));
        app.drawFrames();
        recharge.findViewById(R.id.dialog_tv_ok).performClick();
        assertNotNull(Screens.takeStarted(MyAccountActivity.class));
        screen.pause().stop().destroy();

        UserInfoResp me = JsonUtils.fromJson(app.ok(app.me, "/get_user_info", "tuid", app.me.uid).toJSONString(), UserInfoResp.class);
        assertFalse(LivePlayActivity.start(RuntimeEnvironment.getApplication(), me));
        assertEquals("不能呼叫自己", ShadowToast.getTextOfLatestToast());
        assertNull(Screens.takeStarted(LivePlayActivity.class));
    }

    /**
     * The caller's camera: turned off while ringing, the call starts with the caller's small
     * window closed on both phones; opening it again tells the callee too.
     */
    @Test
    public void theCameraTurnedOffWhileRingingKeepsTheSmallWindowClosedUntilOpened() throws Exception {
        // The callee's phone is in IM, to be in the call's room.
        JSONObject session = app.postRaw("/im/login", "account", callee.login.getString("netid"),
                "token", callee.login.getString("nettoken")).getJSONObject("data");
        withCoins(1);
        call();
        CallApi.CallRecord record = awaitAsk();
        TextView camera = (TextView) screen.get().findViewById(R.id.live_play_camera_id);
        assertEquals("关闭摄像头", camera.getText().toString());
        app.drawFrames();
        camera.performClick();
        assertEquals("打开摄像头", camera.getText().toString());

        app.ok(callee, "/agree_connect_mic", "tuid", app.me.uid, "askType", 0);
        app.postRaw("/im/room/enter", "account", callee.login.getString("netid"),
                "session", session.getString("session"), "room", String.valueOf(record.id));
        app.await(() -> LiveStateManager.getInstance().isComplete(), "the call screen to show the call");
        CheckBox smallWindowClosed = (CheckBox) screen.get().findViewById(R.id.live_room_chk_preview);
        assertTrue(smallWindowClosed.isChecked());
        assertEquals(View.GONE, screen.get().findViewById(R.id.live_room_small_view).getVisibility());
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.voice_view_id).getVisibility());
        app.await(() -> !smallWindowMessages().isEmpty(), "the callee to be told");
        int told = smallWindowMessages().size();
        assertTrue(smallWindowMessages().stream().allMatch(m -> Boolean.TRUE.equals(m.ext.get("close"))));

        smallWindowClosed.performClick();
        assertEquals(View.VISIBLE, screen.get().findViewById(R.id.live_room_small_view).getVisibility());
        app.await(() -> smallWindowMessages().size() > told, "the callee to be told");
        List<ImRelay.Message> messages = smallWindowMessages();
        assertEquals(Boolean.FALSE, messages.get(messages.size() - 1).ext.get("close"));
    }

    private final List<ImRelay.Message> kept = new ArrayList<>();

    /** The small-window messages (8000) the callee's phone got in the call's room so far. */
    private List<ImRelay.Message> smallWindowMessages() {
        kept.addAll(server.im.take(callee.login.getString("netid")));
        List<ImRelay.Message> found = new ArrayList<>();
        for (ImRelay.Message message : kept) {
            if (((Number) message.ext.get("subtype")).intValue() == 8000) {
                found.add(message);
            }
        }
        return found;
    }

    /**
     * The operator's system call (70) offers a host with their intro video and price; this
     * phone's user accepts and calls the host.
     */
    @Test
    public void aSystemCallShowsTheHostsIntroAndPriceAndAcceptingCallsThem() throws Exception {
        withCoins(1);
        HomeScreen.open(app);
        BusRecorder bus = new BusRecorder().register();
        try {
            app.postRaw("/im/notice", "uid", app.me.uid, "subtype", 70, "tuid", callee.uid,
                    "nickname", calleeRow.nickname, "head", "", "price", calleeRow.price,
                    "video", server.getAddress() + "/files/intro_" + callee.uid + ".mp4", "msg", "有人想和你视频聊天");
            app.await(() -> !bus.get("EVENT_ASK_CONNECT").isEmpty(), "the system call");
        } finally {
            bus.unregister();
        }
        LiveRoomParam offer = bus.last("EVENT_ASK_CONNECT");
        assertTrue(offer.isSystemCall());
        assertEquals(callee.uid, offer.getUid());
        // Home answers a system call for someone else than oneself with the call screen.
        screen = Screens.awaitOpen(app, LivePlayActivity.class);

        ViewGroup answering = (ViewGroup) screen.get().findViewById(R.id.fragment_answer_root_layer);
        assertTrue("the intro video's surface", answering.getChildAt(0) instanceof SurfaceView);
        TextView price = (TextView) screen.get().findViewById(R.id.live_push_tv_price);
        app.await(() -> price.getVisibility() == View.VISIBLE, "the host's price");
        assertTrue(price.getText().toString(), price.getText().toString().contains(calleeRow.price + "/分钟"));
        assertNull("nothing is asked yet", calls.currentCall(callee.uid));

        screen.get().findViewById(R.id.live_push_btn_call).performClick();
        CallApi.CallRecord record = awaitAsk();
        assertEquals(app.me.uid, record.caller);
        assertEquals(CallApi.State.ASKING, record.state);
    }

    /** The gift page of the call's gift panel that holds this gift (the panel opened). */
    private GiftCheckFrame giftPage(ViewPager pages, int index) {
        for (int i = 0; i < pages.getChildCount(); i++) {
            GiftCheckFrame page = (GiftCheckFrame) pages.getChildAt(i);
            if (page.getPageIndex() == index) {
                return page;
            }
        }
        throw new AssertionError("no gift page " + index);
    }

    /**
     * A gift in a call: the sender's coins fall, the callee's income rises, and its animation
     * (from the pack downloaded at the start) plays on both phones; too few coins offer a recharge.
     */
    @Test
    public void aGiftInACallIsPaidForAnimatedOnBothSidesAndNeedsTheCoins() throws Exception {
        // The phone's storage is there; the start downloads the gift animation packs into it (the
        // splash screen's gift config).
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        new ConfigPresenter().loadGiftConfig();
        File pack = new File(FileUtils.getExternalFilesPath(RuntimeEnvironment.getApplication()), "8/config.json");
        app.await(pack::exists, "the gift animation packs");
        CallApi.CallRecord record = startedCall(12);   // 600 coins
        app.await(() -> LocalUser.get().getBalance() == 590, "the first minute paid");

        screen.get().findViewById(R.id.live_room_iv_gift).performClick();
        GiftFragment panel = (GiftFragment) screen.get().getSupportFragmentManager().findFragmentById(R.id.fragment_room_gift_page);
        assertNotNull(panel);
        ViewPager pages = (ViewPager) panel.getView().findViewById(R.id.gift_page_layout_page);
        app.await(() -> pages.getAdapter() != null && pages.getChildCount() > 0, "the gift catalogue");
        // 跑车, 520 coins, the eighth gift of the first page
        giftPage(pages, 0).getChildAt(7).performClick();
        View send = panel.getView().findViewById(R.id.gift_page_btn_send);
        assertTrue(send.isEnabled());
        // the gift box shows each notice for its short animation: the texts it showed
        List<String> notices = new ArrayList<>();
        ((TextView) screen.get().findViewById(R.id.room_gift_tv_notify)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                notices.add(text.toString());
            }

            @Override
            public void afterTextChanged(Editable text) {
            }
        });
        app.drawFrames();
        send.performClick();

        app.await(() -> meRow.balance == 70, "the gift to be paid");
        assertEquals(530, calleeRow.recvexp);
        assertEquals(1, record.giftCount);
        app.await(() -> LocalUser.get().getBalance() == 70, "the balance after the gift");
        app.await(() -> notices.contains("成功送出(跑车)~"), "the gift notice");
        ImageView animation = (ImageView) screen.get().findViewById(R.id.widget_anim_player);
        app.await(() -> {
            advance(Duration.ofMillis(100));
            return animation.getDrawable() != null;
        }, "the gift's animation");
        // The callee's phone gets the same room message, with the animation to play.
        List<ImRelay.Message> gifts = calleeMessages(1);
        assertEquals(1, gifts.size());
        assertEquals(String.valueOf(record.id), gifts.get(0).room);
        assertEquals(8, ((Number) gifts.get(0).ext.get("track_type")).intValue());

        // 皇冠, 5200 coins, is beyond the 70 left: the panel offers a recharge instead.
        giftPage(pages, 1).getChildAt(3).performClick();
        app.drawFrames();
        send.performClick();
        app.idleFor(200);
        assertTrue(screen.get().getSupportFragmentManager().findFragmentByTag("GiftRecharge") instanceof CommonDialog);
        assertEquals(70, meRow.balance);
    }

    /** The callee's card from the call shows their data, and following from it follows them. */
    @Test
    public void thePeersCardShowsTheirDataAndFollowsThem() throws Exception {
        startedCall(1);
        View follow = screen.get().findViewById(R.id.live_room_user_iv_follow);
        assertEquals(View.VISIBLE, follow.getVisibility());
        app.drawFrames();
        screen.get().findViewById(R.id.live_room_user_iv_logo).performClick();
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue(card instanceof LiveUserDialog);
        app.drawFrames();
        TextView nickname = (TextView) card.findViewById(R.id.dialog_user_tv_nickname);
        app.await(() -> calleeRow.nickname.contentEquals(nickname.getText()), "the callee's data");
        assertEquals("ID:" + callee.uid, ((TextView) card.findViewById(R.id.dialog_user_tv_id)).getText().toString());
        assertEquals(View.VISIBLE, nickname.getVisibility());

        card.findViewById(R.id.dialog_user_follow_frame).performClick();
        app.await(() -> server.store.follows(app.me.uid, callee.uid), "the follow to reach the server");
        TextView following = (TextView) card.findViewById(R.id.dialog_user_tv_follow);
        app.await(() -> "已关注".contentEquals(following.getText()), "the card to show the follow");
        assertEquals(View.GONE, follow.getVisibility());
    }

    /** The call's menu reports the callee: the report page is for them and its report reaches the server. */
    @Test
    public void theCallsMenuReportsTheCallee() throws Exception {
        startedCall(1);
        screen.get().findViewById(R.id.live_room_iv_operator).performClick();
        screen.get().findViewById(R.id.live_room_tv_report).performClick();
        Intent intent = Screens.takeStarted(ReportActivity.class);
        assertNotNull(intent);
        assertEquals(callee.uid, intent.getLongExtra("EXTRA_UID", -1));

        ActivityController<ReportActivity> page = Robolectric.buildActivity(ReportActivity.class, intent).setup();
        try {
            ReportActivity report = page.get();
            ViewGroup contents = (ViewGroup) report.findViewById(R.id.report_content_layer);
            ViewGroup reasons = (ViewGroup) report.findViewById(R.id.report_reason_layer);
            app.await(() -> contents.getChildCount() > 0 && reasons.getChildCount() > 0, "the report types");
            contents.getChildAt(0).performClick();
            reasons.getChildAt(0).performClick();
            report.findViewById(R.id.base_action_tv_right).performClick();
            app.await(() -> server.social.reports().stream().anyMatch(r -> r.uid() == app.me.uid), "the report");
            SocialApi.Report sent = server.social.reports().stream().filter(r -> r.uid() == app.me.uid).findFirst().get();
            assertEquals(callee.uid, sent.tuid());
        } finally {
            page.pause().stop().destroy();
        }
    }
}
