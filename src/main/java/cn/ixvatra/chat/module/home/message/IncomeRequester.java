package cn.ixvatra.chat.module.home.message;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.MyIncomeResp;
import cn.ixvatra.chat.database.ChatMessage;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

public class IncomeRequester {
    private MessageCallbacks.IncomeCallback listener;

    public void setListener(MessageCallbacks.IncomeCallback listener) {
        this.listener = listener;
    }

    public void clearListener() {
        this.listener = null;
    }

    /**
     * The listener is read when the response arrives, so clearListener before then drops the
     * result. Only success is forwarded; failures never reach the listener.
     */
    public void requestIncome(final ChatMessage message, final boolean skipIntercept) {
        ChatApi.comeChat(message.getTargetUserId(), true, new JsonHttpCallback<MyIncomeResp>() {
            @Override
            public void onSuccess(ServerTip tip, MyIncomeResp data) {
                if (listener != null) {
                    listener.onIncomeLoaded(message, data, skipIntercept);
                }
            }
        });
    }
}
