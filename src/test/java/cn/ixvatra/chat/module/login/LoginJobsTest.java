/*
 * Drives the login screen end to end against the server held by LoggedInApp, whose store the tests
 * seed and read directly, then checks both that store and the phone's stored session. Each test
 * starts signed out on a fresh LoginActivity, and setUp empties the started-activity queue so
 * lastStartedScreen sees only what the test itself causes. The phone path runs fillPhone,
 * requestCode and submitCode in that order. The third-party paths tap a provider and meet in
 * assertNewThirdPartyAccount, which hands back the profile completion fragment. Every opened
 * screen goes into screens, so tearDown can destroy it, drain the main looper and stop the app.
 */
package cn.ixvatra.chat.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.database.ChatMessageHelper;
import cn.ixvatra.chat.module.home.HomeActivity;
import cn.ixvatra.chat.support.BusRecorder;
import cn.ixvatra.chat.support.Device;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.ui.activity.WBAuthActivity;
import cn.ixvatra.chat.ui.activity.WelcomeActivity;
import cn.ixvatra.chat.ui.dialog.custom.CustomServiceDialog;

import chatserver.Store;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import java.awt.Color;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * From the login screen, with the server stand-in: the phone code login and sign-up,
 * the blacklisted account's notice, each third-party sign-in, the profile completion after one,
 * and the login problem page. After a login the app stores the session, logs in to IM and asks
 * for Welcome (at most once per four hours per user), else Home.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginJobsTest {

    /**
     * Every controller built by open, kept so tearDown can destroy each one; a screen left alive
     * would stay on the bus into the next test.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private LoggedInApp app;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own app with no stored session; tearDown stops it again.
        app = LoggedInApp.startSignedOut();
        login = open(LoginActivity.class, null);
        // Drains whatever the app started while setting up, so later reads of the queue see only
        // this test's screens.
        startedActivities();
    }

    @After
    public void tearDown() {
        // The screens leave the bus, and the clicks' pending re-enable runs, before the next test.
        for (ActivityController<?> screen : screens) {
            // Destroying first lets each screen unregister before the looper runs its queued work.
            screen.destroy();
        }
        // Runs the queued main-thread tasks, including the delayed click re-enables, before the
        // app stops.
        idle();
        app.stop();
    }

    @Test
    public void aKnownNumberLogsInWithTheTextedCodeAfterAWrongOneIsRefused() throws Exception {
        // The user is seeded straight into the server's store; setting first to false marks it as
        // an existing account.
        Store.User known = app.server.store.newUser();
        known.phone = "13800000001";
        known.first = false;
        LoginPhoneComplete complete = requestCode("13800000001");
        // The code the server recorded as texted, read back so the test can type it.
        int code = app.server.sessions.sentCode("13800000001");

        // A known number is asked only for the code.
        assertEquals(View.GONE, complete.getView().findViewById(R.id.login_setting_sex_frame).getVisibility());
        // A wrong code: the refusal reaches the screen on the main thread only (till that runs,
        // its spinner stands), then the spinner goes.
        ((EditText) complete.getView().findViewById(R.id.login_edt_input_phone)).setText(String.valueOf(code ^ 1));
        complete.getView().findViewById(R.id.login_btn_complete).performClick();
        // Gives the request time to come back off the main thread; the looper is not idled, so the
        // screen has not yet handled the refusal.
        Thread.sleep(300);
        // The spinner is read through reflection from the fragment's private progressDialog field.
        assertNotNull(ReflectionHelpers.getField(complete, "progressDialog"));
        // app.await presumably keeps polling until the condition holds, which lets the refusal
        // reach the screen.
        app.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()), "the server's error");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
        assertFalse(LocalVerify.isLogin());

        // The same fragment takes the right code; no new code is requested.
        submitCode(complete, code);
        app.await(login::isFinishing, "the login");
        // The stored session must carry the exact uid and token the server holds for this user.
        assertEquals(known.uid, LocalVerify.get().uid);
        assertEquals(known.token, LocalVerify.get().token);
        app.await(() -> NIMClient.getStatus() == StatusCode.LOGINED, "the IM login");
        assertEquals(WelcomeActivity.class.getName(), lastStartedScreen());

        // Welcome comes once per four hours: the next login of the same user goes to Home.
        login = open(LoginActivity.class, null);
        // Empties the queue of the first login's screens, so lastStartedScreen below reports only
        // the second login's last start.
        startedActivities();
        // Once the login screen is open again, no session is stored, so the second login starts
        // from nothing.
        assertFalse(LocalVerify.isLogin());
        complete = requestCode("13800000001");
        // The code is read again because the second request makes the server text a new one.
        submitCode(complete, app.server.sessions.sentCode("13800000001"));
        app.await(login::isFinishing, "the second login");
        assertEquals(HomeActivity.class.getName(), lastStartedScreen());
    }

    @Test
    public void aNewNumberSignsUpWithSexHeadAndInviteCodeAndReachesWelcome() throws Exception {
        // The inviter's uid is what the new user types as an invite code, and it comes back as
        // shareCode.
        LoggedInApp.User inviter = app.register("google-inviter");
        LoginPhoneComplete complete = requestCode("13900000002");
        View view = complete.getView();
        assertEquals(View.VISIBLE, view.findViewById(R.id.login_setting_sex_frame).getVisibility());

        // The head: a gallery photo, cropped square on the crop screen and uploaded to the image
        // host of the configuration the splash screen loaded.
        app.loadServerConfig();
        // Device must be set up before takePhoto and pickFromGallery can be used.
        Device.setUp();
        // An 800 by 600 photo: a square crop keeps the 600-pixel side, which is why the stored
        // size below is 600x600.
        File photo = Device.takePhoto("me", new Color(0x30, 0x90, 0xE0), 800, 600);
        // Registered before the head is tapped, so the avatar event posted after the upload is
        // recorded; it is unregistered once read.
        BusRecorder bus = new BusRecorder().register();
        click(login.findViewById(R.id.iv_head_logo));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_tv_album));
        Device.pickFromGallery(login, photo);
        // The crop screen's right action button confirms the crop and starts the upload.
        Device.crop(login, crop -> click(crop.findViewById(R.id.base_action_tv_right)));
        app.await(() -> bus.last("USER_CENTER_UPDATE_AVATAR") != null, "the head upload");
        bus.unregister();
        String head = bus.last("USER_CENTER_UPDATE_AVATAR");
        // Choosing women is what the server stores as sex 0; the third-party test picks men and
        // gets 1.
        click(view.findViewById(R.id.login_radio_women));
        ((EditText) view.findViewById(R.id.login_edit_invitate_code)).setText(String.valueOf(inviter.uid));
        submitCode(complete, app.server.sessions.sentCode("13900000002"));

        app.await(login::isFinishing, "the sign-up");
        // The user is looked up by phone because the server makes the account during the sign-up.
        Store.User user = app.server.store.byPhone("13900000002");
        assertNotNull(user);
        assertEquals(0, user.sex);
        assertEquals(head, user.head);
        // Checks the image the server actually stored, not only the URL the screen posted.
        assertEquals("600x600", Device.storedPictureSize(app.server, head));
        assertEquals(String.valueOf(inviter.uid), user.shareCode);
        assertEquals(user.uid, LocalVerify.get().uid);
        app.await(() -> NIMClient.getStatus() == StatusCode.LOGINED, "the IM login");
        assertEquals(WelcomeActivity.class.getName(), lastStartedScreen());
        // A new woman gets the welcome and the anchor certification notices.
        assertEquals(2, ChatMessageHelper.getInstance().countMessagesForUser(user.uid));
    }

    @Test
    public void aBlacklistedAccountIsShownTheCustomerServiceDialog() throws Exception {
        Store.User banned = app.server.store.newUser();
        banned.phone = "13700000003";
        banned.banned = true;
        // Only the number is sent; the refusal of the banned account comes on the get-code
        // request, before any code step.
        fillPhone("13700000003");

        app.await(() -> ShadowDialog.getLatestDialog() instanceof CustomServiceDialog
                && ShadowDialog.getLatestDialog().isShowing(), "the customer service dialog");
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.dialog_service_tv_message)).getText().toString();
        // The message must name the banned account's uid; the message text is passed to assertTrue
        // so a failure shows it.
        assertTrue(message, message.contains(String.valueOf(banned.uid)));

        // Contact: a QQ chat with the service number the server named.
        installQq();
        click(dialog.findViewById(R.id.dialog_tv_ok));
        // Read from the application's queue; setUp emptied it, so this is the chat intent.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // Only the fixed prefix is compared, so any query parameters after it may vary.
        assertTrue(chat.getDataString(), chat.getDataString().startsWith("mqqwpa://im/chat?chat_type=wpa&uin=800012345&"));
        assertFalse(dialog.isShowing());
        // A banned account never gets a stored session.
        assertFalse(LocalVerify.isLogin());
    }

    @Test
    public void weChatLogsIn() throws Exception {
        click(login.findViewById(R.id.login_auth_weixin));
        assertNewThirdPartyAccount("wx:");
    }

    @Test
    public void qqLogsIn() throws Exception {
        // QQ's login screen came back agreed.
        login.onActivityResult(11101, Activity.RESULT_OK, new Intent());
        assertNewThirdPartyAccount("qq:");
    }

    @Test
    public void weiboLogsIn() throws Exception {
        click(login.findViewById(R.id.login_auth_weibo));
        // Robolectric records the start without launching it, so the test opens WBAuthActivity
        // itself with the same intent.
        Intent auth = shadowOf(login).getNextStartedActivity();
        assertEquals(WBAuthActivity.class.getName(), auth.getComponent().getClassName());
        WBAuthActivity weibo = open(WBAuthActivity.class, auth);
        assertNewThirdPartyAccount("wb:");
        // The auth screen finishes itself after handing on the sign-in.
        assertTrue(weibo.isFinishing());
    }

    @Test
    public void googleLogsIn() throws Exception {
        click(login.findViewById(R.id.login_btn_google));
        // The sign-in screen was started for a result; receiveResult delivers that result back to
        // the login screen.
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        shadowOf(login).receiveResult(signIn, Activity.RESULT_OK, new Intent());
        assertNewThirdPartyAccount("google:");
    }

    @Test
    public void aGoogleSignInBackedOutOfTakesTheSpinnerAway() throws Exception {
        click(login.findViewById(R.id.login_btn_google));
        // Tapping Google puts up a spinner at once, before the sign-in returns.
        Dialog spinner = ShadowDialog.getLatestDialog();
        assertTrue(spinner.isShowing());
        Intent signIn = shadowOf(login).getNextStartedActivityForResult().intent;
        // A cancel with no data intent, which is what backing out delivers.
        shadowOf(login).receiveResult(signIn, Activity.RESULT_CANCELED, null);
        idle();
        assertFalse(spinner.isShowing());
        assertFalse(LocalVerify.isLogin());
        assertFalse(login.isFinishing());
    }

    @Test
    public void facebookLogsInFromTheSecondButton() throws Exception {
        // The button with this id leads to an account whose third-party id starts with facebook:,
        // which is what the test pins.
        click(login.findViewById(R.id.login_auth_qq));
        assertNewThirdPartyAccount("facebook:");
    }

    @Test
    public void aNewThirdPartyAccountCompletesItsProfileAndEnters() throws Exception {
        LoggedInApp.User inviter = app.register("google-inviter");
        click(login.findViewById(R.id.login_auth_weixin));
        LoginAuthComplete complete = assertNewThirdPartyAccount("wx:");
        View view = complete.getView();
        click(view.findViewById(R.id.login_radio_men));
        ((EditText) view.findViewById(R.id.login_edit_invitate_code)).setText(String.valueOf(inviter.uid));
        click(view.findViewById(R.id.login_btn_complete));

        app.await(login::isFinishing, "the completion");
        // The stored uid selects the server's record of the account made during the third-party
        // login.
        Store.User user = app.server.store.users.get(LocalVerify.get().uid);
        assertEquals(1, user.sex);
        assertEquals(String.valueOf(inviter.uid), user.shareCode);
        app.await(() -> NIMClient.getStatus() == StatusCode.LOGINED, "the IM login");
        assertEquals(WelcomeActivity.class.getName(), lastStartedScreen());
    }

    /** A mistyped invite code, too long for one (a phone number), is left out and the profile completes. */
    @Test
    public void anInviteCodeTooLongForOneIsLeftOutAndTheProfileCompletes() throws Exception {
        click(login.findViewById(R.id.login_auth_weixin));
        View view = assertNewThirdPartyAccount("wx:").getView();
        click(view.findViewById(R.id.login_radio_men));
        ((EditText) view.findViewById(R.id.login_edit_invitate_code)).setText("13900000002");
        click(view.findViewById(R.id.login_btn_complete));

        app.await(login::isFinishing, "the completion");
        assertNull(app.server.store.users.get(LocalVerify.get().uid).shareCode);
    }

    @Test
    public void theLoginProblemPageOpensAQqChatWithSupport() throws Exception {
        // The problem button sits on the get-code fragment, not on the activity.
        click(getCodeView().findViewById(R.id.login_btn_problem));
        Intent problem = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginProblemActivity.class.getName(), problem.getComponent().getClassName());
        LoginProblemActivity page = open(LoginProblemActivity.class, problem);

        click(page.findViewById(R.id.login_problem_frame_layer));
        // With no QQ package installed, the tap only shows a toast and starts nothing.
        assertEquals("未安装QQ客户端", ShadowToast.getTextOfLatestToast());
        installQq();
        // The same tap, now with QQ installed, starts the chat intent.
        click(page.findViewById(R.id.login_problem_frame_layer));
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertTrue(chat.getDataString(), chat.getDataString().startsWith("mqqwpa://im/chat?"));
    }

    /** A tap; ButterKnife takes the next tap only once the main thread has run on. */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        // Runs every task already queued on the main looper, including ones posted by the handlers
        // it runs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the screen through create, start and resume; the controller is recorded so
        // tearDown can destroy it.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The provider's account was made on the server, the session stored, and the completion step shown. */
    private LoginAuthComplete assertNewThirdPartyAccount(String provider) {
        // Waits until a session is stored; the lines below then check that it matches the server's
        // account for this provider.
        app.await(() -> LocalVerify.isLogin(), "the " + provider + " login");
        Store.User user = app.server.store.users.get(LocalVerify.get().uid);
        // The provider prefix is checked on the server's third-party id; the id itself is the
        // failure message.
        assertTrue(user.thirdParty, user.thirdParty.startsWith(provider));
        assertEquals(user.token, LocalVerify.get().token);
        // Null if the completion fragment is missing or not visible, which the next assertion
        // reports.
        LoginAuthComplete complete = shown(LoginAuthComplete.class);
        assertNotNull("the profile completion", complete);
        // The login screen stays open while the profile is incomplete.
        assertFalse(login.isFinishing());
        return complete;
    }

    private View getCodeView() {
        // The get-code step is the fragment placed at login_get_code_fragment.
        return login.getSupportFragmentManager().findFragmentById(R.id.login_get_code_fragment).getView();
    }

    private void fillPhone(String phone) {
        View view = getCodeView();
        ((EditText) view.findViewById(R.id.edit_input_phone)).setText(phone);
        // The tap sends the number; whether a code step or a refusal follows depends on the
        // account.
        click(view.findViewById(R.id.login_btn_get_code));
    }

    private LoginPhoneComplete requestCode(String phone) {
        fillPhone(phone);
        // Waits for both the code fragment and the server's recorded code, because the test needs
        // the code to type it.
        app.await(() -> shown(LoginPhoneComplete.class) != null && app.server.sessions.sentCode(phone) != null,
                "the code step");
        return shown(LoginPhoneComplete.class);
    }

    private void submitCode(LoginPhoneComplete complete, int code) {
        ((EditText) complete.getView().findViewById(R.id.login_edt_input_phone)).setText(String.valueOf(code));
        // click drains the looper, so the request has been sent when this returns.
        click(complete.getView().findViewById(R.id.login_btn_complete));
    }

    private <T extends Fragment> T shown(Class<T> type) {
        for (Fragment fragment : login.getSupportFragmentManager().getFragments()) {
            // Only an added, visible fragment with a view counts; a hidden or detached instance of
            // the same class is skipped.
            if (type.isInstance(fragment) && fragment.isAdded() && !fragment.isHidden() && fragment.getView() != null) {
                return type.cast(fragment);
            }
        }
        // Null when no fragment of the type is showing.
        return null;
    }

    private void installQq() {
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        // Registering the package with the shadow package manager makes the app's check for QQ
        // find it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
    }

    /** The screens started since the last call, oldest first. */
    private List<String> startedActivities() {
        List<String> names = new ArrayList<>();
        Intent intent;
        // Each read removes an intent, so a second call returns only screens started after the
        // first.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            // (Robolectric hands out the newest first)
            names.add(0, intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName());
        }
        return names;
    }

    private String lastStartedScreen() {
        List<String> names = startedActivities();
        // Fails with a message rather than an index error when nothing was started.
        assertFalse("no screen was started", names.isEmpty());
        return names.get(names.size() - 1);
    }
}
