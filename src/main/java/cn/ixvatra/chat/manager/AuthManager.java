/*
 * Starts third-party sign-in with WeChat, Weibo or QQ, and for QQ turns the SDK's callback into an
 * RxBus event. WeChat and Weibo only launch their flows here. QQ results come through
 * QqAuthListener, which stores the token and open id on the manager's Tencent handle and posts
 * either a LOGIN_AUTH_QQ response or a LOGIN_AUTH_ERROR message. createQqListener must run before
 * that callback, because it creates the Tencent handle the listener writes to.
 */
package cn.ixvatra.chat.manager;

import android.app.Activity;
import android.text.TextUtils;

import cn.ixvatra.chat.bean.resp.AuthResp;
import cn.ixvatra.chat.main.MainApplication;
import cn.ixvatra.chat.ui.activity.WBAuthActivity;
import cn.ixvatra.chat.utils.WeChatUtils;
import cn.ixvatra.chat.utils.common.LogUtils;

import com.hwangjr.rxbus.RxBus;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * Class : AuthManager 登录授权管理类
 */
public class AuthManager {
    private IWXAPI wxApi;
    private Tencent tencent;

    /**
     * Returns true once the auth request has been handed to WeChat. It returns false without
     * sending anything when checkWxInstalled fails. The login result itself is not part of this
     * return value.
     */
    public boolean sendWeChatLogin(){
        boolean auth = false;
        wxApi = getWxApi();
        if(WeChatUtils.checkWxInstalled(wxApi)){
            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "xiaoai_login";
            //发送调用
            wxApi.sendReq(req);
            auth = true;
        }
        return auth;
    }

    /**
     * Creates and registers the API object on first use and reuses it afterwards, so registerApp
     * runs once per AuthManager.
     */
    private IWXAPI getWxApi(){
        if(wxApi==null){
            wxApi = WXAPIFactory.createWXAPI(MainApplication.getContext(), "YOUR_WX_APP_ID",
                    true);
            wxApi.registerApp("YOUR_WX_APP_ID");
        }
        return wxApi;
    }

    public void startWeiboAuth(Activity activity){
        WBAuthActivity.start(activity);
    }

    public QqAuthListener createQqListener(){
        // The listener hands the session to this instance, the app's QQ handle.
        if (tencent == null) tencent = Tencent.createInstance("YOUR_QQ_APP_ID", MainApplication.getContext());
        return new QqAuthListener(this);
    }


    public static class QqAuthListener implements IUiListener{
        /**
         * Held weakly so the listener does not keep the manager alive; if the manager has been
         * collected, a non-empty response is dropped with no event posted.
         */
        private WeakReference<AuthManager> managerRef;

        public QqAuthListener(AuthManager manager) {
            this.managerRef = new WeakReference<AuthManager>(manager);
        }

        @Override
        public void onComplete(Object response) {
            JSONObject object = (JSONObject)response;
            if(object!=null && object.length()!=0){
                final AuthManager manager = managerRef.get();
                if(manager!=null){
                    try {
                        String accessToken = object.getString("access_token");
                        String expires = object.getString("expires_in");
                        String openId = object.getString("openid");
                        // All three values must be non-empty; otherwise nothing is posted, neither
                        // success nor error. A missing key makes getString throw, and a
                        // non-numeric expires_in makes parseLong throw; both reach the catch and
                        // post an error. For example, expires_in "7776000" becomes expirein
                        // 7776000.
                        if (!TextUtils.isEmpty(accessToken) &&
                                !TextUtils.isEmpty(expires) &&
                                !TextUtils.isEmpty(openId)) {
                            manager.tencent.setAccessToken(accessToken, expires);
                            manager.tencent.setOpenId(openId);
                            AuthResp resp = new AuthResp();
                            resp.openid = openId;
                            resp.accesstoken = accessToken;
                            resp.expirein = Long.parseLong(expires);
                            RxBus.get().post("LOGIN_AUTH_QQ",resp);
                        }
                    } catch (Exception e) {
                        LogUtils.logException(e);
                        RxBus.get().post("LOGIN_AUTH_ERROR","QQ授权异常!");
                    }
                }
            }else{
                RxBus.get().post("LOGIN_AUTH_ERROR","Response is null");
            }
        }

        @Override
        public void onError(UiError e) {
            RxBus.get().post("LOGIN_AUTH_ERROR","QQ授权异常!");
        }

        @Override
        public void onCancel() {
            RxBus.get().post("LOGIN_AUTH_ERROR","QQ授权取消!");
        }
    }
}
