/*
 * Requests an SMS code for a phone number and delivers the result to the attached view on the
 * Android main thread. The subscription is registered with addDisposables, and each view call is
 * guarded by isViewAttached, so results arriving after detachment are not delivered.
 */
package cn.ixvatra.chat.module.login;

import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.bean.resp.GetCodeResp;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.config.ErrorCode;
import cn.ixvatra.chat.module.login.bean.LoginFailedResp;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.net.request.ApiException;
import cn.ixvatra.chat.utils.net.request.HttpManager;
import io.reactivex.android.schedulers.AndroidSchedulers;
import org.evvovo.common.base.BaseObserver;
import org.evvovo.common.base.BasePresenter;

public class PhoneCodePresenter extends BasePresenter<PhoneCodeContract.View2> {

    /**
     *  请求获取短信验证码
     * @param phone 电话
     */
    public void requestPhoneCode(final String phone) {
        String url = AppConfig.getJavaWebAddress() + "/get_phone_code";
        HttpParams params = HttpParams.get();
        params.addParam("type", 0);
        params.addParam("phone", phone);
        addDisposables(HttpManager.requestObservable(url, params, GetCodeResp.class).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseObserver() {
            @Override
            public void onNext(Object o) {
                handleCodeResp((GetCodeResp) o);
            }

            public void handleCodeResp(GetCodeResp codeResp) {
                if (isViewAttached()) {
                    // The phone is copied onto the response here so later steps, such as
                    // LoginPhoneComplete.checkInput, can read codeResp.phone; a null response is
                    // still passed on to the view.
                    if (codeResp != null) {
                        codeResp.phone = phone;
                    }
                    getView().onCodeReceived(codeResp);
                }
            }

            @Override
            public void onBusinessError(ApiException error) {
                // Loading is hidden for every business error before branching. Only the
                // blocked-user code has its error data parsed into LoginFailedResp and sent to
                // onLoginFailed; other codes fall back to the base observer's handling.
                if (isViewAttached()) {
                    getView().hideLoading();
                }
                if (error.code == ErrorCode.ERROR_BLACK_USER.code()) {
                    LoginFailedResp failedResp = JsonUtils.fromJson(error.data, LoginFailedResp.class);
                    if (isViewAttached()) {
                        getView().onLoginFailed(failedResp);
                    }
                } else
                    super.onBusinessError(error);
            }
        }));
    }

}
