/*
 * Stand-in for the Sina Weibo SDK 3.x (the served Weibo SDK has another API): makes the app's
 * handle on Weibo.
 */
package com.sina.weibo.sdk.api.share;

import android.content.Context;

public class WeiboShareSDK {

    private WeiboShareSDK() {
    }

    public static IWeiboShareAPI createWeiboAPI(Context context, String appKey) {
        return new WeiboStandIn(appKey);
    }
}
