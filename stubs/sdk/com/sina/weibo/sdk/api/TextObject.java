/*
 * Stand-in for the Sina Weibo SDK 3.x (the served Weibo SDK has another API): the text of a Weibo
 * message.
 */
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {

    public String text;
}
