/*
 * Checks how the app reads the server's response envelope on two request paths. Setup starts a JDK
 * HttpServer on a free loopback port. It points AppConfig at that server through a system
 * property, then initialises LiveCore, AppRouter and the router's login hook on the Robolectric
 * application, in that order. Each test calls answer to set the status and body every later
 * request gets. It then sends one request through ChatApi.getMyIncome, whose result IncomeCallback
 * captures, and one through FollowPresenter.follow. awaitMain waits for either by spinning the
 * main looper until an AtomicReference is filled. The status and body fields are written on the
 * test thread and read on the server's handler thread.
 */
package cn.ixvatra.chat.utils.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import cn.ixvatra.chat.app.LiveCore;
import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.MyIncomeResp;
import cn.ixvatra.chat.common.FollowCallback;
import cn.ixvatra.chat.common.FollowPresenter;
import cn.ixvatra.chat.common.FollowView;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.config.ErrorCode;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.module.login.LoginActivity;
import cn.ixvatra.chat.route.AppRouter;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The response envelope as the callback path (ChatApi) and the Rx path (HttpManager) read it,
 * against a loopback server that answers each request with the status and body set here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkEnvelopeTest {

    /**
     * Created per test; the transport test stops it early to force a connection failure, and
     * tearDown stops it again.
     */
    private HttpServer server;
    /**
     * volatile because the server's handler thread reads what the test thread last wrote through
     * answer.
     */
    private volatile int status;
    private volatile String body;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back from getAddress when the
        // address is built.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The body is read when each request arrives, so a new answer affects every request
            // sent after it, whatever its path.
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        pointAt("http://127.0.0.1:" + server.getAddress().getPort());
        Application app = RuntimeEnvironment.getApplication();
        LiveCore.getInstance().init(app);
        AppRouter.getInstance().init(app);
        // Runs after AppRouter.init, since it acts on the router just initialised.
        LoggedInApp.routerOnThisStart(app);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void pointAt(String address) {
        System.setProperty(AppConfig.SERVER_SETTING, address);
        AppConfig.applyServerSetting();
    }

    private void answer(int status, String body) {
        this.status = status;
        this.body = body;
    }

    /** Runs the main looper until the condition holds. */
    private static void awaitMain(AtomicReference<?> ref) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds; each round idles the main looper so
        // callbacks posted there run, and the loop stops as soon as the reference is set.
        for (int i = 0; i < 500 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no answer reached the main thread", ref.get());
    }

    private static class IncomeCallback extends JsonHttpCallback<MyIncomeResp> {
        /**
         * One slot for either outcome: the parsed bean on success or the ServerTip on failure, so
         * a caller casts to the type it expects.
         */
        final AtomicReference<Object> result = new AtomicReference<>();

        @Override
        public void onSuccess(ServerTip tip, MyIncomeResp resp) {
            result.set(resp);
        }

        @Override
        public void onFailure(ServerTip tip) {
            // The base handling runs first, as it does in the app; storing the tip afterwards is
            // what ends awaitMain.
            super.onFailure(tip);
            result.set(tip);
        }
    }

    /**
     * Casts to ServerTip, so a request that unexpectedly succeeded fails here with a
     * ClassCastException.
     */
    private ServerTip incomeFailure() throws InterruptedException {
        IncomeCallback callback = new IncomeCallback();
        ChatApi.getMyIncome(7, callback);
        awaitMain(callback.result);
        return (ServerTip) callback.result.get();
    }

    /** The Rx path: FollowPresenter reports success or failure to its callback. */
    private Boolean follow() throws InterruptedException {
        // Stays null until either follow callback runs, which is what awaitMain waits on.
        AtomicReference<Boolean> followed = new AtomicReference<>();
        FollowPresenter presenter = new FollowPresenter();
        presenter.setView(new FollowView() {});
        presenter.follow(9, new FollowCallback() {
            @Override
            public void onFollowSuccess(long uid, boolean follow) {
                followed.set(true);
            }

            @Override
            public void onFollowFailure(long uid, boolean follow) {
                followed.set(false);
            }
        });
        awaitMain(followed);
        // true for onFollowSuccess, false for onFollowFailure.
        return followed.get();
    }

    @Test
    public void errnoOkGivesTheParsedBeanOnBothPaths() throws Exception {
        // total is sent as a JSON string and today as a number, and both must come through as
        // those types on the bean.
        answer(200, "{\"errno\":0,\"errmsg\":\"\",\"data\":{\"total\":\"12.5\",\"today\":3,\"name\":\"王五\"}}");
        IncomeCallback callback = new IncomeCallback();
        ChatApi.getMyIncome(7, callback);
        awaitMain(callback.result);
        MyIncomeResp income = (MyIncomeResp) callback.result.get();
        assertEquals("12.5", income.total);
        assertEquals(3, income.today);
        assertEquals("王五", income.name);

        // The same answer serves the follow request, since the handler replies the same way to
        // every path.
        assertTrue(follow());
    }

    @Test
    public void anotherErrnoReachesTheErrorHookWithItsText() throws Exception {
        // A known error code with errno non-zero and errmsg as its text, so the failure must carry
        // both through to the tip and the toast.
        answer(200, "{\"errno\":" + ErrorCode.ERROR_NOBALANCE.code() + ",\"errmsg\":\"余额不足\"}");
        ServerTip tip = incomeFailure();
        assertEquals(ErrorCode.ERROR_NOBALANCE.code(), tip.errno);
        assertEquals("余额不足", tip.getDesc());
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());

        // Clears the income path's toast so the next assertion can only pass on the toast the
        // follow path shows.
        ShadowToast.reset();
        assertEquals(false, follow());
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tokenErrorAsksForTheLoginScreen() throws Exception {
        answer(200, "{\"errno\":" + ErrorCode.ERROR_TOKEN.code() + ",\"errmsg\":\"请重新登录\"}");
        ServerTip tip = incomeFailure();
        // verifyToken is false for the token error, which is the case that leads to the login
        // screen.
        assertEquals(false, tip.verifyToken());
        // The router runs its interceptors on its own threads, then starts the screen on the main one.
        Intent next = null;
        // getNextStartedActivity removes what it returns, so each round checks for a newly started
        // screen; up to 200 rounds of 10 ms.
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void transportFailuresEndInTheirErrorCode() throws Exception {
        // On the callback path a non-2xx status ends up as the errno itself: 500 here.
        answer(500, "oops");
        assertEquals(500, incomeFailure().errno);
        assertEquals(false, follow());

        // Status 200 but a body that is not JSON must map to the data-format error on both paths.
        answer(200, "<html>not json</html>");
        assertEquals(ErrorCode.ERROR_DATA_FORMAT.code(), incomeFailure().errno);
        ShadowToast.reset();
        assertEquals(false, follow());
        assertEquals(ErrorCode.ERROR_DATA_FORMAT.desc(), ShadowToast.getTextOfLatestToast());

        // With the server stopped nothing accepts the connection, so both paths report the connect
        // error.
        server.stop(0);
        assertEquals(ErrorCode.ERROR_CONNECT.code(), incomeFailure().errno);
        ShadowToast.reset();
        assertEquals(false, follow());
        assertEquals(ErrorCode.ERROR_CONNECT.desc(), ShadowToast.getTextOfLatestToast());
    }
}
