/*
 * UserInfoResp extended with a seq value and an isself integer.
 */
package cn.ixvatra.chat.bean.resp.search;

import cn.ixvatra.chat.bean.resp.UserInfoResp;

public class SearchUser extends UserInfoResp {
    public long seq;
    public int isself;
}
