/*
 * Response carrying only the boolean real_name.
 */
package cn.ixvatra.chat.bean.resp;

public class ModifyUserResp {

    public boolean real_name;
}
