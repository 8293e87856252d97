/*
 * View side of the invitation screen; it receives loaded reward data from InvitationPresenter.
 */
package cn.ixvatra.chat.module.invitation;

import cn.ixvatra.chat.bean.resp.invitation.InvitationDiamondResp;

import org.evvovo.common.base.BaseView;

public interface InvitationContract {

    interface View2 extends BaseView {

        void onDiamondLoaded(InvitationDiamondResp result);

    }
}
