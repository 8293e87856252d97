/*
 * Registration request body; sex and share_code are boxed, so they may be left null.
 */
package cn.ixvatra.chat.bean.req;

public class RegisterParam {

    public String phone; // 手机号
    public int code;// 验证码
    public String head;
    public Integer sex;
    public Integer share_code;
}
