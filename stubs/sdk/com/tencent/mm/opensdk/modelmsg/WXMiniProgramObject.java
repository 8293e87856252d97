/*
 * Stand-in for the WeChat OpenSDK (the served versions lack IWXAPI.isWXAppSupportAPI, which the
 * app calls): a mini program page a message shares, with the web page older WeChat shows instead.
 */
package com.tencent.mm.opensdk.modelmsg;

public class WXMiniProgramObject implements WXMediaMessage.IMediaObject {

    public String webpageUrl;
    /** 0 release, 1 test, 2 preview. */
    public int miniprogramType;
    /** The mini program's original id. */
    public String userName;
    public String path;
}
