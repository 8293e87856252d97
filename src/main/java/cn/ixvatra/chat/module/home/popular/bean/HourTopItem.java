/*
 * Describes one ranking entry with its title, click link and user list. hasTopUsers treats a null
 * or empty list as having no users.
 */
package cn.ixvatra.chat.module.home.popular.bean;

import java.util.LinkedList;

public class HourTopItem {

    public int type; //类型
    public String name; //名称
    public String link; //点击跳转链接

    public LinkedList<HourTopBean> topUsers; //top  用户列表

    public boolean hasTopUsers() {

        return topUsers != null && !topUsers.isEmpty();
    }
}
