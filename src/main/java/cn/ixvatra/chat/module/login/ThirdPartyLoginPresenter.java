/*
 * Turns a third-party credential into an app login: a WeChat authorization code, or a QQ or Weibo
 * AuthResp, is posted to the matching endpoint. All three share LoginCallback, which observes on
 * the main thread, records the profile-complete flag and uid, and reports success or failure to
 * the AuthLoginContract view. Each subscription goes through addDisposables on the base presenter.
 */
package cn.ixvatra.chat.module.login;

import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.bean.resp.AuthResp;
import cn.ixvatra.chat.bean.resp.LoginInfoResp;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.config.ErrorCode;
import cn.ixvatra.chat.manager.SharedPrefs;
import cn.ixvatra.chat.module.login.bean.LoginFailedResp;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.net.request.ApiException;
import cn.ixvatra.chat.utils.net.request.HttpManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.evvovo.common.base.BaseObserver;
import org.evvovo.common.base.BasePresenter;

public class ThirdPartyLoginPresenter extends BasePresenter<AuthLoginContract.View2>{

    public ThirdPartyLoginPresenter() {

    }

    /**
     *  微信登录
     */
    public void loginWithWechatCode(String code) {
        String url = AppConfig.getJavaWebAddress() + "/wx_sea_app_login";
        HttpParams params = HttpParams.get();
        // WeChat sends the code plus an app id; QQ and Weibo instead build their parameters from
        // the whole AuthResp.
        params.addParam("code", code);
        params.addParam("wx_appid", "YOUR_WX_APP_ID");
        addDisposables(HttpManager.requestObservable(url, params, LoginInfoResp.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LoginCallback()));
    }

    /**
     *  QQ登录
     */
    public void loginWithQq(AuthResp authResp){
        String url = AppConfig.getJavaWebAddress() + "/qq_app_login";
        HttpParams params = HttpParams.get(authResp);
        addDisposables(HttpManager.requestObservable(url, params, LoginInfoResp.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LoginCallback()));
    }


    /**
     *  微博登录
     */
    public void loginWithWeibo(AuthResp authResp) {
        String url = AppConfig.getJavaWebAddress() + "/wb_app_login";
        HttpParams params = HttpParams.get(authResp);
        addDisposables(HttpManager.requestObservable(url, params, LoginInfoResp.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LoginCallback()));
    }

    /**
     * A new instance is created per request; onNext expects a LoginInfoResp, the type each request
     * above decodes into.
     */
    private class LoginCallback extends BaseObserver {

        @Override
        public void onNext(Object o) {
            handleLoginResult((LoginInfoResp) o);
        }

        public void handleLoginResult(LoginInfoResp loginInfoResp) {
            // Nothing is saved when the view is detached; a null response with an attached view is
            // reported through onLoginFailed.
            if (isViewAttached()) {
                if (loginInfoResp != null) {
                    //保存用户是否需要完善信息，得到Uid
                    SharedPrefs.setUserInfoPerfect(loginInfoResp.uid, loginInfoResp.isComplete());
                    getView().onLoginSuccess(loginInfoResp);
                } else {
                    getView().onLoginFailed();
                }
            }
        }

        @Override
        public void onBusinessError(ApiException error) {
            // A blocked user triggers two calls in order: onLoginFailed to end the normal flow,
            // then onAuthLoginFailed with the error data parsed as LoginFailedResp. This branch
            // checks getView() for null instead of isViewAttached; other codes go to the base
            // observer.
            if (error.code == ErrorCode.ERROR_BLACK_USER.code()) {
                if (getView() != null) {
                    getView().onLoginFailed();
                    LoginFailedResp failedResp = JsonUtils.fromJson(error.data, LoginFailedResp.class);
                    getView().onAuthLoginFailed(failedResp);
                }
            } else {
                super.onBusinessError(error);
            }
        }
    }


}
