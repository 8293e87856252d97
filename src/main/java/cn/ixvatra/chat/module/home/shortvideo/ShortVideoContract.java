/*
 * Defines the view callbacks the presenter drives. On refresh the view clears the list, then
 * appends a page of videos, then gets a completion report saying whether more pages remain.
 */
package cn.ixvatra.chat.module.home.shortvideo;

import cn.ixvatra.chat.videoplay.bean.ShortVideoItem;

import java.util.List;

import org.evvovo.common.base.BaseView;

public interface ShortVideoContract {

    interface ShortVideoView extends BaseView {

        void clearVideos();

        void showVideos(List<ShortVideoItem> videos);

        void onLoadComplete(boolean refresh, boolean hasMore);

        void onLoadMoreComplete(boolean refresh, boolean hasMore);
    }
}
