/*
 * Response with nick, head and a boolean status.
 */
package cn.ixvatra.chat.bean.resp;

public class FollowStatusResp {

    public String nick;
    public boolean status;
    public String head;
}
