/*
 * Declares the callback through which the stick request reports its outcome, carrying the
 * requested state back.
 */
package cn.ixvatra.chat.videocover;

import org.evvovo.common.base.BaseView;

public interface VideoCoverContract {

    interface StickCallback extends BaseView {
        void onStickSuccess(boolean isStick);
        void onStickFailure(boolean isStick);
    }
}
