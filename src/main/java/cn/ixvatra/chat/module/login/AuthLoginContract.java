/*
 * Declares the view callbacks that ThirdPartyLoginPresenter reports to: a successful login with
 * its response, a plain failure, and a blocked-account failure with details.
 */
package cn.ixvatra.chat.module.login;

import cn.ixvatra.chat.bean.resp.LoginInfoResp;
import cn.ixvatra.chat.module.login.bean.LoginFailedResp;
import org.evvovo.common.base.BaseView;

/**
 *  第三方登录的处理
 */
public interface AuthLoginContract {

    interface View2 extends BaseView {

        void onLoginSuccess(LoginInfoResp info);

        void onLoginFailed();

        void onAuthLoginFailed(LoginFailedResp failedResp);
    }
}
