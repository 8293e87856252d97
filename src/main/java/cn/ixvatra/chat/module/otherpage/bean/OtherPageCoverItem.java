/*
 * One cover slide; a non-empty vid marks it as a short video.
 */
package cn.ixvatra.chat.module.otherpage.bean;

public class OtherPageCoverItem {

    public String cover;

    public String vid;
}
