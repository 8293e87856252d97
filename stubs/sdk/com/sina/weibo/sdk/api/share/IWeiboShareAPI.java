/*
 * Stand-in for the Sina Weibo SDK 3.x (the served Weibo SDK has another API): the app's handle on
 * the Weibo app.
 */
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

public interface IWeiboShareAPI {

    boolean registerApp();

    /**
     * Hands a request to Weibo, which answers the activity with a new intent; authInfo, token and
     * listener serve a web share when Weibo is not installed.
     */
    boolean sendRequest(Activity activity, BaseRequest request, AuthInfo authInfo, String token,
            WeiboAuthListener listener);

    /** Reads Weibo's answer out of the intent it sent back; false when the intent holds none. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
