/*
 * Submits a RegisterParam through ChatApi.register and reports the result to a LoginInfoContract
 * view, set by setView and cleared by detachView.
 */
package cn.ixvatra.chat.module.login;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.req.RegisterParam;
import cn.ixvatra.chat.bean.resp.LoginInfoResp;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.manager.SharedPrefs;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

public class RegisterPresenter {

    private LoginInfoContract.View2 view;

    public void register(final RegisterParam param, final boolean hasMoreInfo) {
        ChatApi.register(param, new JsonHttpCallback<LoginInfoResp>() {
            @Override
            public void onSuccess(ServerTip tip, LoginInfoResp loginInfoResp) {
                // With no view attached the response is ignored entirely, including the
                // profile-complete flag write; a null response counts as a login error.
                if (view != null) {
                    if (loginInfoResp != null) {
                        SharedPrefs.setUserInfoPerfect(loginInfoResp.uid, loginInfoResp.isComplete());
                        view.onLoginSuccess(loginInfoResp, hasMoreInfo);
                    } else {
                        //登录失败
                        view.onLoginError();
                    }
                }
            }

            @Override
            public void onFailure(ServerTip tip) {
                // The base onFailure runs before the view is told, and runs even when no view is
                // attached.
                super.onFailure(tip);
                if (view != null) {
                    view.onLoginError();
                }
            }
        });
    }

    public void setView(LoginInfoContract.View2 view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

}
