/*
 * Stand-in for the Sina Weibo SDK 3.x (the served Weibo SDK has another API): a Weibo message: its
 * text, image and shared object, any of them.
 */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
