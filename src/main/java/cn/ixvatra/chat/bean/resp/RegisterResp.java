/*
 * Registration response that extends NimVerify with privdata, token, nickname, an int uid and
 * expire.
 */
package cn.ixvatra.chat.bean.resp;

import cn.ixvatra.chat.bean.nim.NimVerify;

public class RegisterResp extends NimVerify {

    public String privdata;
    public String token;
    public String nickname;
    public int uid;
    public int expire; // token 过期时间

}
