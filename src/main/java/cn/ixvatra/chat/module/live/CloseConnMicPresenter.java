/*
 * Sends a request to close a connected mic and reports the server reply to an attached view. On
 * success the view receives the response object. On error the inherited error handling runs first,
 * then the view gets a bare failure signal.
 */
package cn.ixvatra.chat.module.live;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.req.CloseConnMicParam;
import cn.ixvatra.chat.bean.resp.CloseMicResp;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import org.evvovo.common.base.BasePresenter;

public class CloseConnMicPresenter extends BasePresenter<CloseMicContract.CloseMicView> {
    public void closeConnMic(CloseConnMicParam param) {
        ChatApi.closeConnectMic(param, new JsonHttpCallback<CloseMicResp>() {
            @Override
            public void onSuccess(ServerTip tip, CloseMicResp data) {
                if (isViewAttached()) getView().onCloseMicSuccess(data);
            }

            @Override
            public void showError(ServerTip tip) {
                // The inherited handling runs even when no view is attached, and only then does
                // the view get its failure call.
                super.showError(tip);
                if (isViewAttached()) getView().onCloseMicFailed();
            }
        });
    }
}
