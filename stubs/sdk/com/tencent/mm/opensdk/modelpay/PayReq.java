/*
 * Stand-in for the WeChat OpenSDK (the served versions lack IWXAPI.isWXAppSupportAPI, which the
 * app calls): a WeChat Pay order, as the pay server's prepay answer fills it.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {

    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;
}
