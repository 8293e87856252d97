/*
 * Plain request body carrying a target tuid and an int type.
 */
package cn.ixvatra.chat.bean.req;

public class ComeChatParam {

    public long tuid;
    public int type;

}
