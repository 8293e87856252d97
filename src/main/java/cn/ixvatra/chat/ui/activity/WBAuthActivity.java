package cn.ixvatra.chat.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.ixvatra.chat.bean.resp.AuthResp;
import cn.ixvatra.chat.utils.token.AccessTokenStore;

import com.hwangjr.rxbus.RxBus;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * Weibo's authorisation screen for the login: a see-through page that asks the Weibo app to sign
 * the user in and hands the result to the login screen on the bus, LOGIN_AUTH_WEIBO with an
 * AuthResp {openid = Weibo uid, accesstoken, expirein} on success, LOGIN_AUTH_ERROR otherwise.
 * The token is also kept for Weibo sharing. It closes itself once the answer is in.
 */
public class WBAuthActivity extends Activity {

    private SsoHandler ssoHandler;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, WBAuthActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Key, redirect page and scope as the Weibo share asks with.
        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        ssoHandler = new SsoHandler(this, authInfo);
        ssoHandler.authorize(new AuthListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Weibo app answers through this screen's activity result.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private class AuthListener implements WeiboAuthListener {

        @Override
        public void onComplete(Bundle values) {
            Oauth2AccessToken token = Oauth2AccessToken.parseAccessToken(values);
            if (token != null && !TextUtils.isEmpty(token.getUid())) {
                AccessTokenStore.saveToken(getApplicationContext(), token);
                AuthResp resp = new AuthResp();
                resp.openid = token.getUid();
                resp.accesstoken = token.getToken();
                String expires = values.getString("expires_in");
                if (!TextUtils.isEmpty(expires) && TextUtils.isDigitsOnly(expires)) {
                    resp.expirein = Long.parseLong(expires);
                }
                RxBus.get().post("LOGIN_AUTH_WEIBO", resp);
            } else {
                RxBus.get().post("LOGIN_AUTH_ERROR", "微博授权失败!");
            }
            finish();
        }

        @Override
        public void onWeiboException(WeiboException e) {
            RxBus.get().post("LOGIN_AUTH_ERROR", "微博授权异常!");
            finish();
        }

        @Override
        public void onCancel() {
            RxBus.get().post("LOGIN_AUTH_ERROR", "微博授权取消!");
            finish();
        }
    }
}
