/*
 * Callback contract for follower or fan list loads, reporting success with the response, failure,
 * or missing request parameters.
 */
package cn.ixvatra.chat.module.follow;

import cn.ixvatra.chat.bean.resp.FollowFansResp;

public interface FollowFansContract {

    interface Callback {
        void onFollowFansSuccess(FollowFansResp followResp, boolean refresh);

        void onFollowFansError(boolean refresh);

        void onNoParams();
    }
}
