/*
 * Response with accesstoken, openid and code strings and a nullable expirein.
 */
package cn.ixvatra.chat.bean.resp;

public class AuthResp {

    public String accesstoken;
    public String openid;
    public Long expirein;
    public String code;

}
