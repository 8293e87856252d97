/*
 * Holds the banner, notice and top lists of one response. Each has-check treats a null list and an
 * empty list alike, returning true only when the list has at least one element.
 */
package cn.ixvatra.chat.module.home.popular.bean;

import cn.ixvatra.chat.bean.resp.popular.LiveRoomNotice;

import java.util.LinkedList;

public class BannerResp{

    public LinkedList<BannerBean> banners;
    public LinkedList<LiveRoomNotice> notices;
    public LinkedList<HourTopItem> top;

    public boolean hasBanners(){

        return banners != null && !banners.isEmpty();
    }

    public boolean hasNotices(){

        return notices != null && !notices.isEmpty();
    }

    public boolean hasTop(){

        return top != null && !top.isEmpty();
    }
}
