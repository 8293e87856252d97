/*
 * Sends a user-attribute change through ChatApi.modSex and forwards the outcome to an optional
 * listener.
 */
package cn.ixvatra.chat.module.login;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.ModifyUserResp;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

public class ModifyUserPresenter {

    private ModifyUserContract.View2 listener;

    /**
     * The listener is read when the response arrives, not when the call starts, so calling
     * detachListener before then drops the result; failures also run the base callback's onFailure
     * first.
     */
    public void modifyUser(int type, Integer value) {
        ChatApi.modSex(type, value, new JsonHttpCallback<ModifyUserResp>() {
            @Override
            public void onSuccess(ServerTip tip, ModifyUserResp resp) {
                if (listener != null) {
                    listener.onModifySuccess(resp);
                }
            }

            @Override
            public void onFailure(ServerTip tip) {
                super.onFailure(tip);
                if (listener != null) {
                    listener.onModifyFailed();
                }
            }
        });
    }

    public void setListener(ModifyUserContract.View2 listener) {
        this.listener = listener;
    }

    public void detachListener() {
        this.listener = null;
    }

}
