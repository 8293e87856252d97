/*
 * Calls LoginInterceptor.process directly with hand-made Postcards and a callback that stores
 * whichever of onContinue or onInterrupt fired. The login route continues at once, with no wait. A
 * routed page waits on the server. After the nickname is changed on the server, the route
 * continues with the new nickname cached locally and IM logged in. After the session is logged out
 * on the server, the route stops with an error that mentions the token.
 */
package cn.ixvatra.chat.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.support.AppTest;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;

import org.junit.Test;

/**
 * The session check on every routed screen: the login screen passes as it is; for a
 * stored session the server's profile is fetched, the IM login renewed and the route goes on; a
 * session the server refuses stops it.
 */
public class LoginInterceptorTest extends AppTest {

    private final LoginInterceptor interceptor = new LoginInterceptor();
    /**
     * Each is set by its callback; a test checks that one was set and the other stayed null.
     */
    private Postcard continued;
    private Throwable interrupted;
    private final InterceptorCallback callback = new InterceptorCallback() {
        @Override
        public void onContinue(Postcard postcard) {
            continued = postcard;
        }

        @Override
        public void onInterrupt(Throwable exception) {
            interrupted = exception;
        }
    };

    @Test
    public void theLoginScreenPassesWithoutACheck() {
        Postcard login = new Postcard("/main/login", "main");
        LocalVerify.clear();
        // continued is asserted right after, with no await, so the login route passes
        // synchronously, even with LocalVerify cleared.
        interceptor.process(login, callback);
        assertSame(login, continued);
    }

    @Test
    public void aStoredSessionIsRenewedAndTheRouteGoesOn() throws Exception {
        // Changes the nickname on the server first, so seeing it in LocalUser shows the profile
        // was fetched during the check.
        app.ok(app.me, "/cgi-bin/mod_user_info", "nickname", "小满");
        Postcard page = new Postcard("/main/userPage", "main");
        interceptor.process(page, callback);

        app.await(() -> continued != null, "the route going on");
        assertSame(page, continued);
        assertEquals("小满", LocalUser.get().getNickname());
        assertEquals(StatusCode.LOGINED, NIMClient.getStatus());
        assertNull(interrupted);
    }

    @Test
    public void aSessionTheServerRefusesStopsTheRoute() throws Exception {
        // Logs the session out on the server while the app still holds it.
        app.ok(app.me, "/cgi-bin/logout");
        interceptor.process(new Postcard("/main/userPage", "main"), callback);

        app.await(() -> interrupted != null, "the route stopping");
        assertTrue(interrupted.getMessage(), interrupted.getMessage().contains("token"));
        assertNull(continued);
    }
}
