/*
 * Stand-in for the Sina Weibo SDK 3.x (the served Weibo SDK has another API): the base of a request
 * handed to Weibo.
 */
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {

    /** The caller's id of the request; Weibo hands it back in the response. */
    public String transaction;
}
