/*
 * Gates every ARouter navigation. The login page always passes, and other paths pass only when a
 * local login exists and the server check accepts it; otherwise the route is interrupted.
 * verifyAndContinue fetches the user's details and restores the login session before letting the
 * route continue.
 */
package cn.ixvatra.chat.route;

import android.content.Context;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.module.login.LocalVerifyLogin;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;

@Interceptor(name = "登录拦截器", priority = 1)
public class LoginInterceptor implements IInterceptor {

    /**
     * One session object shared by every check this interceptor runs.
     */
    private LocalVerifyLogin loginSession;

    public LoginInterceptor() {
        loginSession = new LocalVerifyLogin();
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {

        LogUtils.logInfoObject("Interceptor", "isLogin " + LocalVerify.isLogin());
        switch (postcard.getPath()) {
            // Letting the login path through unchecked matters because openLogin itself navigates
            // through this interceptor; without this case, a logged-out user would be caught again
            // in a loop.
            case "/main/login":
                callback.onContinue(postcard);
                break;
            default:
                if (LocalVerify.isLogin()) {
                    verifyAndContinue(postcard, callback);
                } else {
                    // The original postcard is interrupted here. Only the
                    // login page is opened.
                    AppRouter.getInstance().openLogin();
                    callback.onInterrupt(new IllegalStateException("not logged in"));
                }
                break;

        }
    }

    /**
     * The route is decided later, in the network callback, and each outcome calls the callback
     * once. Success restores the session, updates LocalUser and continues. A failure whose tip
     * passes verifyToken still restores the session and continues, but without updating the user.
     * Any other failure interrupts with a token error.
     */
    public void verifyAndContinue(final Postcard postcard, final InterceptorCallback callback) {
        ChatApi.getUserInfoDetail(LocalVerify.get().uid, new JsonHttpCallback<UserInfoResp>() {

            @Override
            public void onSuccess(ServerTip tip, UserInfoResp userInfoResp) {
                loginSession.loginWithLocalVerify(LocalVerify.get());
                LocalUser.update(userInfoResp);
                if (callback != null) {
                    callback.onContinue(postcard);
                }
            }

            @Override
            public void onFailure(ServerTip tip) {
                if (tip.verifyToken()) {
                    loginSession.loginWithLocalVerify(LocalVerify.get());
                    if (callback != null) {
                        callback.onContinue(postcard);
                    }
                } else {
                    if (callback != null) {
                        callback.onInterrupt(new IllegalArgumentException("token error"));
                    }
                }
            }
        });
    }
}
