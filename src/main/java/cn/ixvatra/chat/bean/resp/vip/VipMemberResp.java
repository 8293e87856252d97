/*
 * Carries a day count and an ordered list of VIP price options, set and read through plain setters
 * and getters.
 */
package cn.ixvatra.chat.bean.resp.vip;

import java.util.LinkedList;

public class VipMemberResp {
    public int days;
    /**
     * Stays null until setPrice is called; getPrice hands back this same list instance.
     */
    private LinkedList<VipMemberPrice> price;

    public void setPrice(LinkedList<VipMemberPrice> price) {
        this.price = price;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public LinkedList<VipMemberPrice> getPrice() {
        return price;
    }

    public int getDays() {
        return days;
    }
}
