/*
 * Callback contract for delivering a loaded in-room user profile, or a failure, to a view.
 */
package cn.ixvatra.chat.module.live.dialog;

import cn.ixvatra.chat.bean.resp.UserInfoResp;

public interface UserInfoCallbacks {
    interface UserInfoCallback {
        void onUserInfoLoaded(UserInfoResp info);
        void onUserInfoFailed();
    }
}
