/*
 * Holds one VIP membership price option as public int and string fields, read through getters;
 * getDesc returns the description field.
 */
package cn.ixvatra.chat.bean.resp.vip;

public class VipMemberPrice {

    public int month;// num of months
    public int item;
    public String description;
    public int oprice;
    public int price;

    public int getOprice() {
        return oprice;
    }

    public int getPrice() {
        return price;
    }

    public int getMonth() {
        return month;
    }

    public int getItem() {
        return item;
    }

    public String getDesc() {
        return description;
    }
}
