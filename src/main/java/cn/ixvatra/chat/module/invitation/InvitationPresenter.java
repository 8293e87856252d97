/*
 * Requests invitation reward data for a share type and passes a successful response to the
 * attached view.
 */
package cn.ixvatra.chat.module.invitation;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.invitation.InvitationDiamondResp;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

import org.evvovo.common.base.BasePresenter;

public class InvitationPresenter extends BasePresenter<InvitationContract.View2> {

    public void loadDiamond(int shareType) {
        ChatApi.inviteGetDiamond(shareType, new JsonHttpCallback<InvitationDiamondResp>() {

            @Override
            public void onSuccess(ServerTip tip, InvitationDiamondResp resp) {
                // The response can arrive after the activity is gone, so it is delivered only
                // while a view is attached. Failures fall to JsonHttpCallback's default handling
                // and never reach the view.
                if (isViewAttached()) {
                    getView().onDiamondLoaded(resp);
                }
            }
        });
    }
}
