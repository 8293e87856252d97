/*
 * Stand-in for the Sina Weibo SDK 3.x (the served Weibo SDK has another API): what a Weibo
 * authorisation ends with.
 */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

public interface WeiboAuthListener {

    /** The authorisation's values: access_token, expires_in, uid. */
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
