package cn.ixvatra.chat.module.home.bean;

/**
 * Plain holder for one tag; all fields are public and unchecked.
 */
public class HomeTagItem {

    public String name;// tag名称
    public String desc;// 描述
    public int type;// tag类型
    public boolean hidden;// tag是否隐藏

}
