/*
 * Declares what a home list page must do: replace the list, append a page, show an empty list, and
 * end a refresh or load-more with a flag for whether more data remains.
 */
package cn.ixvatra.chat.module.home.base;

import cn.ixvatra.chat.bean.resp.popular.LiveRoomResp;

import java.util.LinkedList;

import org.evvovo.common.base.BaseView;

public interface HomePageContract {

    interface HomePageView extends BaseView {
        void showList(LinkedList<LiveRoomResp> items);

        /**
         * 追加列表
         */
        void appendList(LinkedList<LiveRoomResp> items);

        /**
         * 显示空列表
         */
        void showEmpty();

        /**
         * 完成刷新
         */
        void finishRefresh(boolean refresh, boolean more);
    }

}
