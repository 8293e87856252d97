/*
 * View callbacks for a user profile: loaded data, comment submission, follow change, and a generic
 * failure that comment submission uses.
 */
package cn.ixvatra.chat.module.live;

import cn.ixvatra.chat.bean.resp.UserInfoResp;

public interface UserInfoContract {
    interface UserInfoView {
        void onUserInfoLoaded(UserInfoResp resp);
        void onCommentSubmitted(boolean success);
        void onFollowChanged(boolean followed);
        void onUserInfoFailed();
    }
}
