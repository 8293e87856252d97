/*
 * Callbacks RegisterPresenter uses to report a registration result; hasMoreInfo is echoed back
 * unchanged from the register call.
 */
package cn.ixvatra.chat.module.login;

import cn.ixvatra.chat.bean.resp.LoginInfoResp;
import org.evvovo.common.base.BaseView;

public interface LoginInfoContract {

    interface View2 extends BaseView {

        void onLoginSuccess(LoginInfoResp loginInfoResp, boolean hasMoreInfo);

        void onLoginError();
    }
}
