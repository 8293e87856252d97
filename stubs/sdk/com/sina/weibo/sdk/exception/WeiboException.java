/*
 * Stand-in for the Sina Weibo SDK 3.x (the served Weibo SDK has another API): a failure Weibo
 * reports.
 */
package com.sina.weibo.sdk.exception;

public class WeiboException extends RuntimeException {

    public WeiboException(String message) {
        super(message);
    }
}
