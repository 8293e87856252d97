/*
 * Stand-in for the Sina Weibo SDK 3.x (the served Weibo SDK has another API): a web page a Weibo
 * message shares.
 */
package com.sina.weibo.sdk.api;

public class WebpageObject extends BaseMediaObject {

    /** The text Weibo shows with the link. */
    public String defaultText;
}
