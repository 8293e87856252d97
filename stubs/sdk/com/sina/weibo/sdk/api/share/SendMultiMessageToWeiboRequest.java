/*
 * Stand-in for the Sina Weibo SDK 3.x (the served Weibo SDK has another API): a request to post a
 * message on Weibo.
 */
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

public class SendMultiMessageToWeiboRequest extends BaseRequest {

    public WeiboMultiMessage multiMessage;
}
