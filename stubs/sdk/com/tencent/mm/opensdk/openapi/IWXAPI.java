/*
 * Stand-in for the WeChat OpenSDK (the served versions lack IWXAPI.isWXAppSupportAPI, which the
 * app calls): the app's handle on the WeChat app.
 */
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    /** Hands a request to WeChat; false when it is refused as malformed. */
    boolean sendReq(BaseReq req);
}
