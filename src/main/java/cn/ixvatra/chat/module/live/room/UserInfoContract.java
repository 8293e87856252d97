/*
 * View callbacks for loading a user's profile and changing follow state; failure is reported
 * through onUserInfoFailed.
 */
package cn.ixvatra.chat.module.live.room;

import cn.ixvatra.chat.bean.resp.UserInfoResp;

import org.evvovo.common.base.BaseView;

public interface UserInfoContract {
    public interface View2 extends BaseView {
        void onUserInfo(UserInfoResp resp);

        void onUserInfoFailed();

        void onFollowResult(boolean follow);
    }
}
