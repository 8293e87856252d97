/*
 * Loads a user's profile, submits comments, and changes follow state, each through a separate
 * server call that reports to a strongly held view. Only comment submission signals failure to the
 * view. Profile and follow errors reach the view through no callback here.
 */
package cn.ixvatra.chat.module.live;

import android.text.TextUtils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.req.CommitCommentsParam;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

public class UserPresenter {
    private UserInfoContract.UserInfoView view;

    public UserPresenter(UserInfoContract.UserInfoView view) {
        this.view = view;
    }

    public void loadUserInfo(long userId) {
        ChatApi.getUserInfo(userId, new JsonHttpCallback<UserInfoResp>() {
            @Override
            public void onSuccess(ServerTip tip, UserInfoResp data) {
                if (view != null) view.onUserInfoLoaded(data);
            }

            // Overridden with an empty body and no super call, so the base finish behaviour does
            // not run for profile loads.
            @Override
            public void onFinish() {
            }
        });
    }

    public void submitComments(CommitCommentsParam param) {
        ChatApi.commitComments(param, new JsonHttpCallback() {
            // Per-request flag set by onSuccess so that onFinish can tell success from failure.
            // This requires onSuccess to run before onFinish.
            private boolean succeeded;

            @Override
            public void onSuccess(ServerTip tip, Object data) {
                succeeded = true;
                // Reports true only when the message is non-empty. An empty or null msg yields
                // false even though the request succeeded.
                if (view != null) view.onCommentSubmitted(!TextUtils.isEmpty(param.getMsg()));
            }

            @Override
            public void onFinish() {
                // Any finish without a prior success counts as failure and reuses the generic
                // failure callback.
                if (!succeeded && view != null) view.onUserInfoFailed();
            }
        });
    }

    public void follow(long userId, boolean follow) {
        ChatApi.setAttention(userId, follow, new JsonHttpCallback() {
            @Override
            public void onSuccess(ServerTip tip, Object data) {
                // With follow=false, the success toast shows and the view receives followed=true.
                // With follow=true, no toast shows and the view receives followed=false.
                if (!follow) ToastUtils.showToastRes(R.string.notify_follow_success);
                // The view gets the negated argument whether or not a toast was shown.
                if (view != null) view.onFollowChanged(!follow);
            }
        });
    }
}
