/*
 * Wraps one public msg string.
 */
package cn.ixvatra.chat.bean;

public class FeedbackRecv {
    public String msg;
}
