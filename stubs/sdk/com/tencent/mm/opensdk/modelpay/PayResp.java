/*
 * Stand-in for the WeChat OpenSDK (the served versions lack IWXAPI.isWXAppSupportAPI, which the
 * app calls): WeChat's answer to a pay order.
 */
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public class PayResp extends BaseResp {
}
