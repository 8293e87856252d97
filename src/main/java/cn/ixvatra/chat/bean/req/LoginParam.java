/*
 * Plain request body with username and password strings.
 */
package cn.ixvatra.chat.bean.req;

public class LoginParam {

    public String username; // 手机号
    public String password; // 验证码

}
