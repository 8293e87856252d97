/*
 * Plain data holder with a public numeric uid and qq string.
 */
package cn.ixvatra.chat.module.login.bean;

public class LoginFailedResp {

    public long uid;

    /**
     * qq
     */
    public String qq;

}
