/*
 * Fetches share content from the server for a target user id and share type, and hands it to the
 * attached view. On a server error it runs the base error handling first and then asks the view to
 * close. Both branches check isViewAttached, so a view that has gone away is never touched.
 */
package cn.ixvatra.chat.module.share;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.share.ShareInfo;
import cn.ixvatra.chat.bean.resp.share.ShareParam;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import org.evvovo.common.base.BasePresenter;

public class ShareInfoPresenter extends BasePresenter<ShareContract.View2> {

    public void requestShareInfo(long tuid, int type) {
        ShareParam shareParam = new ShareParam();
        shareParam.setTuid(tuid);
        shareParam.setType(type);
        ChatApi.getShareInfo(shareParam, new JsonHttpCallback<ShareInfo>() {
            @Override
            public void onSuccess(ServerTip tip, ShareInfo data) {
                if (isViewAttached()) {
                    getView().showShareInfo(data);
                }
            }

            @Override
            public void onError(ServerTip error) {
                super.onError(error);
                if (isViewAttached()) {
                    getView().close();
                }
            }
        });
    }
}
