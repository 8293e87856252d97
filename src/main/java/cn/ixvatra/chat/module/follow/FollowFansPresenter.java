/*
 * Loads one page of followers or fans through ChatApi and reports the outcome to the callback
 * given at construction. A null param reports onNoParams and sends no request. Otherwise the page
 * cursor is written into the param, and the response arrives on either the success or the failure
 * path.
 */
package cn.ixvatra.chat.module.follow;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.req.FollowFansParam;
import cn.ixvatra.chat.bean.resp.FollowFansResp;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

public class FollowFansPresenter {

    private FollowFansContract.Callback callback;

    public FollowFansPresenter(FollowFansContract.Callback callback) {
        this.callback = callback;
    }

    public void loadFollowFans(FollowFansParam param, long minSeq, final boolean refresh) {
        if (param == null) {
            if (callback != null) callback.onNoParams();
        } else {
            // This overwrites the caller's minseq field, so the same param object carries the last
            // cursor used.
            param.minseq = minSeq;
            ChatApi.getFanFollowers(param, new JsonHttpCallback<FollowFansResp>() {
                @Override
                public void onSuccess(ServerTip serverTip, FollowFansResp followFansResp) {
                    // refresh is passed back unchanged, so the callback can tell which kind of
                    // load finished.
                    if (callback != null)
                    callback.onFollowFansSuccess(followFansResp, refresh);
                }

                @Override
                public void onFailure(ServerTip serverTip) {
                    if (callback != null)
                    callback.onFollowFansError(refresh);
                }
            });
        }
    }
}
