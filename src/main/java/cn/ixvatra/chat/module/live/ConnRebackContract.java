/*
 * View callbacks for a connect request: one delivers the server result, and the other reports
 * whether a failure was due to insufficient balance.
 */
package cn.ixvatra.chat.module.live;

import cn.ixvatra.chat.bean.custom.ConnRebackBean;

import org.evvovo.common.base.BaseView;

public interface ConnRebackContract {
    interface ConnRebackView extends BaseView {
        void onConnRebackSuccess(ConnRebackBean data);
        void onNoBalanceChecked(boolean noBalance);
    }
}
