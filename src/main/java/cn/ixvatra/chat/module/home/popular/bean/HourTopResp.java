/*
 * Wraps a list of ranking entries as one popular-feed entry. Both constructors set the show type
 * to 3.
 */
package cn.ixvatra.chat.module.home.popular.bean;

import java.util.LinkedList;

public class HourTopResp extends PopularResp {

    public LinkedList<HourTopItem> topItem;

    public HourTopResp() {
        mShowType = 3;
    }

    public HourTopResp(LinkedList<HourTopItem> topItem) {
        this.topItem = topItem;

        mShowType = 3;
    }
}
