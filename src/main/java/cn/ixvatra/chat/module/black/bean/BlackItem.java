/*
 * Public-field record of one list entry's user: nickname, head, sex, uid, ctime.
 */
package cn.ixvatra.chat.module.black.bean;

public class BlackItem {
    public String nickname;
    public String head;
    public long ctime;

    public int sex;
    public long uid;
}
