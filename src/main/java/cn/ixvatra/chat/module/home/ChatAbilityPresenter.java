/*
 * Bridges ChatApi calls and a ChatAbilityView: loadAbilities fetches the ability list, and
 * submitAbilities sends the chosen abilities. Each callback first checks that a view is still
 * attached, so a reply that arrives after detachView is dropped.
 */
package cn.ixvatra.chat.module.home;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.req.ChatAbilityParam;
import cn.ixvatra.chat.bean.resp.ChatAbilityResp;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

public class ChatAbilityPresenter {
    /**
     * Null until attachView is called and again after detachView. Every callback checks it before
     * use.
     */
    private ChatAbilityContract.ChatAbilityView view;

    /**
     * 关联 view
     */
    public void attachView(ChatAbilityContract.ChatAbilityView view) {
        this.view = view;
    }

    /**
     * 解除 view
     */
    public void detachView() {
        this.view = null;
    }

    /**
     * 加载能力列表
     */
    public void loadAbilities() {
        ChatApi.getChatsAbility(new JsonHttpCallback<ChatAbilityResp>() {
            @Override
            public void onSuccess(ServerTip serverTip, ChatAbilityResp result) {
                if (view != null) {
                    // Loading is hidden only on success. The error path below calls showLoadError
                    // alone.
                    view.hideLoading();
                    view.showAbilities(result);
                }
            }

            @Override
            public void onError(ServerTip tip) {
                // Runs the default error handling of JsonHttpCallback before the view is told.
                super.onError(tip);
                if (view != null) {
                    view.showLoadError();
                }
            }
        });
    }

    /**
     * 选择能力
     */
    public void submitAbilities(final ChatAbilityParam param) {
        // param is final so that the success callback can hand back its chats list.
        ChatApi.chooseChatsAbility(param, new JsonHttpCallback() {
            @Override
            public void onSuccess(ServerTip serverTip, Object result) {
                if (view != null) {
                    view.showSubmitResult(param.getChats());
                }
            }

            @Override
            public void onError(ServerTip tip) {
                super.onError(tip);

                if (view != null) {
                    view.showSubmitError();
                }
            }
        });
    }
}
