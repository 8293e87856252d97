/*
 * Contract for views that display one loaded video or an error code with a message.
 */
package cn.ixvatra.chat.videoplay;

import cn.ixvatra.chat.videoplay.bean.ShortVideoItem;

import org.evvovo.common.base.BaseView;

public interface VideoPlayContract {

    interface VideoPlayView extends BaseView {

        void showVideo(ShortVideoItem shortVideoItem);

        void showError(int code, String msg);
    }

}
