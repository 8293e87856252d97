/*
 * Declares the callbacks the video management screen must handle: everything from the short-video
 * list and playback views, plus removal results.
 */
package cn.ixvatra.chat.module.managevideo;

import cn.ixvatra.chat.module.home.shortvideo.ShortVideoContract;
import cn.ixvatra.chat.videoplay.VideoPlayContract;

public interface ManageVideoContract {

    interface ManageVideoView extends ShortVideoContract.ShortVideoView, VideoPlayContract.VideoPlayView {

        /**
         * 移除视频成功
         */
        void onRemoveSuccess();

        /**
         * 移除视频失败
         */
        void onRemoveError();
    }
}
