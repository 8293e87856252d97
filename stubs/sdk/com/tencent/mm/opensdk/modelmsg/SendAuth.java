/*
 * Stand-in for the WeChat OpenSDK (the served versions lack IWXAPI.isWXAppSupportAPI, which the
 * app calls): the sign-in request and WeChat's answer to it.
 */
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;

public final class SendAuth {

    private SendAuth() {
    }

    public static class Req extends BaseReq {
        /** The scope asked for, e.g. "snsapi_userinfo"; a request without one is refused. */
        public String scope;
        public String state;
    }

    public static class Resp extends BaseResp {
        /** The authorisation code the app's server exchanges for the account. */
        public String code;
    }
}
