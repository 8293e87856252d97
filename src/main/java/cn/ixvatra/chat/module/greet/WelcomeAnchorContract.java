/*
 * View side of the welcome-anchor flow, with one callback for loaded recommendations and one for
 * failure, which carries no detail.
 */
package cn.ixvatra.chat.module.greet;

import cn.ixvatra.chat.bean.resp.WelcomeAnchorResp;

import org.evvovo.common.base.BaseView;

public interface WelcomeAnchorContract {
    interface WelcomeAnchorView extends BaseView {
        void onWelcomeAnchorLoaded(WelcomeAnchorResp resp);
        void onWelcomeAnchorFailed();
    }
}
