package cn.ixvatra.chat.module.home.message;

import cn.ixvatra.chat.bean.resp.MyIncomeResp;
import cn.ixvatra.chat.database.ChatMessage;

import org.evvovo.common.base.BaseView;

public interface MessageCallbacks {
    /**
     * Gets the income result together with the message it was requested for and the caller's
     * skipIntercept flag, passed back unchanged.
     */
    interface IncomeCallback extends BaseView {
        void onIncomeLoaded(ChatMessage message, MyIncomeResp resp, boolean skipIntercept);
    }
}
