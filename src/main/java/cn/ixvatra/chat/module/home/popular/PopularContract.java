/*
 * Declares the callbacks PopularPresenter makes on its view: header data, a page of live rooms,
 * the end-of-load signal with refresh and has-more flags, and clearing the list.
 */
package cn.ixvatra.chat.module.home.popular;

import cn.ixvatra.chat.bean.resp.popular.LiveRoomResp;
import cn.ixvatra.chat.module.home.popular.bean.BannerResp;

import org.evvovo.common.base.BaseView;

import java.util.LinkedList;

public interface PopularContract {

    interface View2 extends BaseView {
        void showBanner(BannerResp data);

        void showLiveRooms(LinkedList<LiveRoomResp> data);

        void onDataResult(boolean refresh, boolean hasMore);

        void clearAdapter();

    }

}
