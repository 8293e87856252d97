/*
 * Plain data holder with public link, image and text fields.
 */
package cn.ixvatra.chat.module.home.message.feedback.bean;

public class FeedbackRecvItem {

    public String link;
    public String image;
    public String text;

}
