/*
 * Stand-in for the Sina Weibo SDK 3.x (the served Weibo SDK has another API): the receivers of
 * Weibo's answers.
 */
package com.sina.weibo.sdk.api.share;

public interface IWeiboHandler {

    interface Response {
        void onResponse(BaseResponse response);
    }
}
