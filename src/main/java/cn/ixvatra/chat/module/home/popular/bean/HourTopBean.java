/*
 * Carries one ranked user's ID, nickname and avatar address for display.
 */
package cn.ixvatra.chat.module.home.popular.bean;

public class HourTopBean {

    public long uid; //用户ID
    public String nickname; //用户昵称
    public String head; //用户头像
}
