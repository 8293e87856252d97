/*
 * Stand-in for the Sina Weibo SDK 3.x (the served Weibo SDK has another API): Weibo's answer to a
 * request.
 */
package com.sina.weibo.sdk.api.share;

public class BaseResponse {

    /** 0 done, 1 cancelled, 2 failed. */
    public int errCode;
    public String transaction;
}
