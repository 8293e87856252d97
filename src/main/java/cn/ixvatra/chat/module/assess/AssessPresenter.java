/*
 * Fetches a user's comment page through ChatApi and hands the result, or the error, to the
 * attached view, passing the refresh flag through unchanged. Responses that arrive after
 * detachView find no view and are dropped.
 */
package cn.ixvatra.chat.module.assess;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.assess.AssessResp;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

/**
 * mvp 逻辑处理
 */

public class AssessPresenter {

    private AssessContract.AssessView view;

    /**
     * seq is the paging cursor: the activity passes 0 for the first page and the last shown
     * comment's seq for the next one.
     */
    public void loadAssess(long uid, long seq, final boolean refresh) {
        ChatApi.getCommentsInfo(uid, seq, new JsonHttpCallback<AssessResp>() {
            @Override
            public void onSuccess(ServerTip tip, AssessResp assessResp) {
                if (view != null) {
                    view.showAssess(assessResp, refresh);
                }
            }

            @Override
            public void onError(ServerTip errTip) {
                super.onError(errTip);
                if (view != null) {
                    view.showAssessError(refresh);
                }
            }
        });
    }

    public void attachView(AssessContract.AssessView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

}
