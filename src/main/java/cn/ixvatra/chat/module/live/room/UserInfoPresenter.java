/*
 * Fetches a user's details and changes follow state through ChatApi, passing results to the view
 * only while one is attached. Errors from either call run the base error handling and then reach
 * the view as onUserInfoFailed.
 */
package cn.ixvatra.chat.module.live.room;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import org.evvovo.common.base.BasePresenter;

public class UserInfoPresenter extends BasePresenter<UserInfoContract.View2> {

    public void loadUserInfo(long uid) {
        ChatApi.getUserInfoDetail(uid, new JsonHttpCallback<UserInfoResp>() {
            @Override
            public void onSuccess(ServerTip status, UserInfoResp resp) {
                if (isViewAttached()) {
                    getView().onUserInfo(resp);
                }
            }

            @Override
            public void onError(ServerTip tip) {
                super.onError(tip);
                if (isViewAttached()) {
                    getView().onUserInfoFailed();
                }
            }
        });
    }

    public void setFollow(long uid, boolean follow) {
        // A raw JsonHttpCallback is used, so the success payload arrives as Object and is ignored;
        // follow is captured because the parameter is effectively final.
        ChatApi.setAttention(uid, follow, new JsonHttpCallback() {
            @Override
            public void onSuccess(ServerTip status, Object o) {
                if (isViewAttached()) {
                    // The view receives the negation of the requested flag: a successful
                    // setFollow(uid, true) calls onFollowResult(false).
                    getView().onFollowResult(!follow);
                }
            }

            @Override
            public void onError(ServerTip tip) {
                super.onError(tip);
                if (isViewAttached()) {
                    // A follow error reaches the same failure callback as a failed profile load,
                    // so the view cannot tell the two apart.
                    getView().onUserInfoFailed();
                }
            }
        });
    }
}
