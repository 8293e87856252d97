/*
 * Wraps a list of banner entries as one popular-feed entry whose show type is always 0.
 */
package cn.ixvatra.chat.module.home.popular.bean;

import java.util.LinkedList;

public class BannerItem extends PopularResp {

    public LinkedList<BannerBean> banners; //banner 列表

    public BannerItem(LinkedList<BannerBean> banners) {
        mShowType = 0;

        this.banners = banners;
    }
}
