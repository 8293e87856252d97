package cn.ixvatra.chat.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import butterknife.internal.DebouncingOnClickListener;

import cn.ixvatra.chat.app.LiveCore;
import cn.ixvatra.chat.bean.ConfigServer;
import cn.ixvatra.chat.bean.resp.LoginInfoResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.database.ChatMessageHelper;
import cn.ixvatra.chat.database.MessageRecentHelper;
import cn.ixvatra.chat.database.MessageUserHelper;
import cn.ixvatra.chat.manager.CacheActivityManager;
import cn.ixvatra.chat.manager.NimManager;
import cn.ixvatra.chat.manager.UrlRewriter;
import cn.ixvatra.chat.module.config.ConfigPresenter;
import cn.ixvatra.chat.module.home.HomeScreen;
import cn.ixvatra.chat.module.live.state.LiveStateManager;
import cn.ixvatra.chat.module.location.LocationManager;
import cn.ixvatra.chat.route.AppRouter;
import cn.ixvatra.chat.translate.TranslationManager;
import cn.ixvatra.chat.utils.common.ImagePicker;
import cn.ixvatra.chat.utils.common.JsonUtils;

import chatserver.ChatServer;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.billingclient.api.PaidGooglePlay;
import com.evvovo.pay2.PayManager;
import com.hwangjr.rxbus.RxBus;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;

import org.evvovo.common.plugin.PluginProxy;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.evvovo.common.permissions.PermissionManager;
import org.evvovo.live.faceunity.BeautyParams;
import org.evvovo.live.faceunity.FaceUnityManager;
import org.evvovo.common.plugin.PluginProxy;
import org.robolectric.RuntimeEnvironment;

/**
 * The app started the way MainApplication starts it (LiveCore, the server setting pointed at the
 * server stand-in, the plugins, the router, the IM SDK and NimManager's observers) and signed in the way
 * LoginActivity.onLoginSuccess leaves it (LocalVerify, LocalUser, NimManager.login), for a user
 * the server stand-in made through its HTTP API; other users act through that API too.
 */
public class LoggedInApp {

    /** A user of the server stand-in as its login answered: uid, token, netid, nettoken, nickname. */
    public static class User {
        public final JSONObject login;
        public final long uid;

        User(JSONObject login) {
            this.login = login;
            this.uid = login.getLongValue("uid");
        }
    }

    public final ChatServer server;
    /** The signed-in user of the app. */
    public User me;
    private int nextRewardKey = 1;

    private LoggedInApp(ChatServer server) {
        this.server = server;
    }

    public static LoggedInApp start() throws IOException {
        LoggedInApp started = startSignedOut();
        started.me = started.register("google-me");
        LoginInfoResp loginInfo = JsonUtils.fromJson(started.me.login.toJSONString(), LoginInfoResp.class);
        LocalVerify.updateVerify(loginInfo);
        LocalUser.update(loginInfo);
        NimManager.getInstance().login(LocalVerify.getNimVerify(), true);
        started.await(() -> NIMClient.getStatus() == StatusCode.LOGINED, "the IM login");
        return started;
    }

    /**
     * The app started with nobody signed in (the login screen's case): the server stand-in, the
     * setting pointed at it, and MainApplication's start (LiveCore, the plugins, the router, the IM
     * SDK, permissions, location and NimManager's observers).
     */
    public static LoggedInApp startSignedOut() throws IOException {
        ChatServer server = ChatServer.start(0);
        System.setProperty(AppConfig.SERVER_SETTING, server.getAddress());
        Application app = RuntimeEnvironment.getApplication();
        LiveCore.getInstance().init(app);
        forgetProcessState(true);
        // The message database is opened (and its tables made) here, before the IM thread and the
        // screens open it through their own helpers: two helpers opening a new database file at
        // the same moment would both try to make the tables.
        MessageRecentHelper.getInstance();
        LiveCore.getInstance().setFlags(false, false);
        AppConfig.applyServerSetting();
        PluginProxy.initPlugins(app, "cn.ixvatra.chat.plugin");
        AppRouter.getInstance().init(app);
        routerOnThisStart(app);
        SDKOptions options = new SDKOptions();
        options.sessionReadAck = true;
        NIMClient.init(app, null, options);
        PermissionManager.init(app);
        LocationManager.getInstance().init(app);
        NimManager.getInstance().enableObservers();
        return new LoggedInApp(server);
    }

    /**
     * For tests under the real MainApplication, whose onCreate reads the server setting: starts the
     * server stand-in and points the setting at it. Call it before the app starts (@BeforeClass)
     * and stop the server after the class.
     */
    public static ChatServer startServer() throws IOException {
        ChatServer server = ChatServer.start(0);
        System.setProperty(AppConfig.SERVER_SETTING, server.getAddress());
        return server;
    }

    /**
     * Under the real MainApplication, started by now: drops what a previous test's start left in
     * the JVM (see forgetProcessState; the IM observers are MainApplication's own again) and signs
     * in a new user of the server, as LoginActivity.onLoginSuccess leaves the app.
     */
    public static LoggedInApp signIn(ChatServer server, String account) throws IOException {
        Application app = RuntimeEnvironment.getApplication();
        forgetProcessState(false);
        MessageRecentHelper.getInstance();
        routerOnThisStart(app);
        LoggedInApp started = new LoggedInApp(server);
        started.signInAs(started.register(account));
        return started;
    }

    /**
     * Under the real MainApplication, started by now: a new start of the app with nobody signed in
     * (what a previous test's start left in the JVM dropped, as signIn drops it).
     */
    public static LoggedInApp signedOut(ChatServer server) {
        forgetProcessState(false);
        routerOnThisStart(RuntimeEnvironment.getApplication());
        return new LoggedInApp(server);
    }

    /**
     * Signs the app in as this user's latest login (e.g. after the user earned coins elsewhere,
     * a new login carries the balance).
     */
    public void signInAs(User user) {
        LoginInfoResp loginInfo = JsonUtils.fromJson(user.login.toJSONString(), LoginInfoResp.class);
        LocalVerify.updateVerify(loginInfo);
        LocalUser.update(loginInfo);
        me = user;
        NimManager.getInstance().login(LocalVerify.getNimVerify(), true);
        await(() -> NIMClient.getStatus() == StatusCode.LOGINED, "the IM login");
    }

    /** The user signed in once more (a new token), with what their account holds now. */
    public User loginAgain(User user, String account) throws IOException {
        User again = register(account);
        assertEquals(user.uid, again.uid);
        return again;
    }

    /**
     * The user earns coins the way the server lets users earn them (invite rewards, 50 coins for
     * each new reward key); the balance the server answers.
     */
    public long earnCoins(User user, int rewards) throws IOException {
        long balance = 0;
        for (int i = 0; i < rewards; i++) {
            balance = ok(user, "/cgi-bin/invite_get_diamond", "success", nextRewardKey++).getLongValue("balance");
        }
        return balance;
    }

    /** The user's phone reports in, so the server counts the user online (the app's heartbeat). */
    public void online(User user) throws IOException {
        ok(user, "/cgi-bin/online_heartbeat", "longitude", 0, "latitude", 0, "daemon", false);
    }

    /**
     * Runs what the screens left on the main looper (e.g. ButterKnife's click debouncing, which
     * otherwise stays shut for the next test), signs out of IM and stops the server.
     */
    public void stop() {
        signOut();
        server.stop();
        System.clearProperty(AppConfig.SERVER_SETTING);
    }

    /** Closes Home, runs what the screens left on the main looper and signs out of IM (the server goes on). */
    public void signOut() {
        HomeScreen.closeAll();
        shadowOf(Looper.getMainLooper()).idle();
        NimManager.getInstance().logout();
    }

    /**
     * Each test is a new start of the app in the same JVM: the singletons that hold the previous
     * start's context, database or login are dropped, as a new process would not have them, and
     * Google Play pays nothing again.
     */
    private static void forgetProcessState(boolean imManager) {
        LocalVerify.clear();
        LocalUser.clear();
        for (Class<?> helper : new Class<?>[]{ChatMessageHelper.class, MessageRecentHelper.class, MessageUserHelper.class}) {
            setStatic(helper, "instance", null);
            setStatic(helper, "appContext", RuntimeEnvironment.getApplication());
        }
        if (imManager) {
            // (under the real MainApplication its onCreate has registered this one's observers)
            setStatic(NimManager.class, "instance", null);
        }
        CacheActivityManager.activityStack.clear();
        Screens.reset();
        // no call going on; ButterKnife's click debouncer open; the beauty settings read from the
        // (new) preferences and the renderer empty; no avatar uploader (with its OSS client of the
        // previous server)
        setStatic(LiveStateManager.class, "instance", null);
        setStatic(DebouncingOnClickListener.class, "enabled", true);
        setStatic(BeautyParams.class, "instance", null);
        setStatic(FaceUnityManager.class, "instance", null);
        setStatic(PayManager.class, "instance", null);
        PaidGooglePlay.off();
        setStatic(ConfigServer.class, "sInstance", null);
        setStatic(TranslationManager.class, "instance", null);
        setStatic(UrlRewriter.class, "instance", null);
        setStatic(ImagePicker.class, "avatarUploader", null);
        // a new bus: screens an earlier test left open must not get this test's events
        setStatic(RxBus.class, "sBus", null);
    }

    /**
     * Loads the server's global configuration the way the splash screen does (image host, labels,
     * links), waiting for it.
     */
    public void loadServerConfig() {
        new ConfigPresenter().loadConfigServer();
        await(ConfigServer::hasConfig, "the server configuration");
    }

    /**
     * ARouter initialises once a process and keeps the application and main-thread handler of
     * that start: the screens it opens must be started from this start's application.
     */
    public static void routerOnThisStart(Application app) {
        try {
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            setStatic(router, "mContext", app);
            setStatic(router, "mHandler", new Handler(Looper.getMainLooper()));
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setStatic(Class<?> type, String name, Object value) {
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A new user signed in through the server's Google login with this account. */
    public User register(String account) throws IOException {
        JSONObject answer = post("/login/google", null, JSON.parseObject("{\"accesstoken\":\"" + account + "\"}"));
        assertEquals(answer.toJSONString(), 0, answer.getIntValue("errno"));
        return new User(answer.getJSONObject("data"));
    }

    /** A request of the user to the server's API ({uid, token, data}); the envelope it answered. */
    public JSONObject call(User user, String path, Object... dataPairs) throws IOException {
        JSONObject data = new JSONObject(true);
        for (int i = 0; i < dataPairs.length; i += 2) {
            data.put((String) dataPairs[i], dataPairs[i + 1]);
        }
        return post(path, user, data);
    }

    /** A request to the server that must succeed; its data. */
    public JSONObject ok(User user, String path, Object... dataPairs) throws IOException {
        JSONObject answer = call(user, path, dataPairs);
        assertEquals(answer.toJSONString(), 0, answer.getIntValue("errno"));
        return answer.getJSONObject("data");
    }

    /** A plain JSON request to the server (the IM relay and the operator's endpoints). */
    public JSONObject postRaw(String path, Object... pairs) throws IOException {
        JSONObject body = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            body.put((String) pairs[i], pairs[i + 1]);
        }
        return send(path, body);
    }

    private JSONObject post(String path, User user, JSONObject data) throws IOException {
        JSONObject body = new JSONObject(true);
        if (user != null) {
            body.put("uid", user.uid);
            body.put("token", user.login.getString("token"));
        }
        body.put("data", data);
        return send(path, body);
    }

    private JSONObject send(String path, JSONObject body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.getAddress() + path).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            in.transferTo(bytes);
            return JSON.parseObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        } finally {
            connection.disconnect();
        }
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public void await(BooleanSupplier condition, String what) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Lets the screen draw (the main looper's clock moves a few frames), as it has by the time a
     * user taps what it shows: a dialog's views are attached to their window only by its first
     * frame, and a tap on a view not yet attached loses what it posts (e.g. ButterKnife's re-arming
     * of its click debouncer).
     */
    public void drawFrames() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
    }

    /** Runs the main looper for the time given, for things that must not happen. */
    public void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
