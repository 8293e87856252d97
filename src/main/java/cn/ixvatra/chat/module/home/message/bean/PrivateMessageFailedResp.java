/*
 * Plain data holder with one public link field and no behavior.
 */
package cn.ixvatra.chat.module.home.message.bean;

/**
 * 发送消息失败返回
 */

public class PrivateMessageFailedResp {
    public String link;
}
