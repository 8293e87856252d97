/*
 * Loads a user's info within a room from ChatApi and passes the outcome to the view given at
 * construction. After detach, responses that arrive are dropped instead of reaching a released
 * view.
 */
package cn.ixvatra.chat.module.live.dialog;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

/**
 * 获取用户信息 Presenter
 */

public class UserInfoPresenter {

    private UserInfoCallbacks.UserInfoCallback view;

    public UserInfoPresenter(UserInfoCallbacks.UserInfoCallback view) {
        this.view = view;
    }

    /**
     * 请求数据
     */
    public void loadUserInfo (long rid,long tuid){
        // rid selects the room and tuid the user; both are passed through unchanged.
        ChatApi.getUserInfoInRoom(rid, tuid, new JsonHttpCallback<UserInfoResp>() {
            @Override
            public void onSuccess(ServerTip tip, UserInfoResp data) {
                if (view != null) {
                    view.onUserInfoLoaded(data);
                }
            }

            @Override
            public void onFailure(ServerTip tip) {
                // Base failure handling runs before the view is notified.
                super.onFailure(tip);
                if (view != null) {
                    view.onUserInfoFailed();
                }
            }
        });
    }

    public void detach(){
        this.view = null;
    }
}
