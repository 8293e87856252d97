/*
 * Stand-in for the Weibo app behind the Sina Weibo SDK 3.x (the served Weibo SDK has another
 * API): Weibo is installed and the user posts what the app hands over. As Weibo does, the answer
 * comes back to the sending activity as a new intent (on the main thread, through its onNewIntent)
 * holding {errCode 0, the request's transaction}, which handleWeiboResponse reads out for the app.
 * A request without a message, or before registerApp, gets false and no answer. The Weibo
 * client does the posting, so no web authorisation is needed and the auth listener is not called.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

class WeiboStandIn implements IWeiboShareAPI {

    static final String ACTION_RESPONSE = "com.sina.weibo.sdk.action.ACTION_SDK_REQ_ACTIVITY";
    static final String EXTRA_ERR_CODE = "_weibo_resp_errcode";
    static final String EXTRA_TRANSACTION = "_weibo_transaction";

    private final String appKey;
    private boolean registered;

    WeiboStandIn(String appKey) {
        this.appKey = appKey;
    }

    @Override
    public boolean registerApp() {
        registered = appKey != null && !appKey.isEmpty();
        return registered;
    }

    @Override
    public boolean sendRequest(final Activity activity, BaseRequest request, AuthInfo authInfo,
            String token, WeiboAuthListener listener) {
        if (!registered || activity == null || !(request instanceof SendMultiMessageToWeiboRequest)) {
            return false;
        }
        WeiboMultiMessage message = ((SendMultiMessageToWeiboRequest) request).multiMessage;
        if (message == null || message.textObject == null && message.imageObject == null
                && message.mediaObject == null) {
            return false;
        }
        final Intent answer = new Intent(ACTION_RESPONSE);
        answer.putExtra(EXTRA_ERR_CODE, 0);
        answer.putExtra(EXTRA_TRANSACTION, request.transaction);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    new Instrumentation().callActivityOnNewIntent(activity, answer);
                }
            }
        });
        return true;
    }

    @Override
    public boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler) {
        if (intent == null || handler == null || !ACTION_RESPONSE.equals(intent.getAction())
                || !intent.hasExtra(EXTRA_ERR_CODE)) {
            return false;
        }
        BaseResponse response = new BaseResponse();
        response.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 2);
        response.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
        handler.onResponse(response);
        return true;
    }
}
