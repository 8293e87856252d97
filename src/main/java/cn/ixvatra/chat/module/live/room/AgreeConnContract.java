/*
 * View callbacks for a connect-mic agreement request: one receives the returned bean, the other
 * signals failure.
 */
package cn.ixvatra.chat.module.live.room;

import cn.ixvatra.chat.bean.custom.AgreeConnBean;

import org.evvovo.common.base.BaseView;

public interface AgreeConnContract {
    public interface View2 extends BaseView {
        void onAgreeConn(AgreeConnBean bean);

        void onAgreeFailed();
    }
}
