/*
 * Callbacks PhoneCodePresenter drives: hideLoading on business errors, onCodeReceived on success,
 * and onLoginFailed with details for a blocked account.
 */
package cn.ixvatra.chat.module.login;

import cn.ixvatra.chat.bean.resp.GetCodeResp;
import cn.ixvatra.chat.module.login.bean.LoginFailedResp;
import org.evvovo.common.base.BaseView;

/**
 *  请求获取短信验证码
 */
public interface PhoneCodeContract {

    interface View2 extends BaseView {

        void hideLoading();

        void onCodeReceived(GetCodeResp codeResp);

        void onLoginFailed(LoginFailedResp failedResp);
    }

}
