/*
 * Fetches recharge info through ChatApi and forwards it, or a failure, to the attached view.
 * Failures are handled in onFailure rather than onError, and results that arrive after detachView
 * are dropped.
 */
package cn.ixvatra.chat.module.recharge;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.RechargeInfo;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

/**
 * mvp 逻辑处理
 */

public class RechargePresenter {

    private RechargeContract.RechargeView view;

    public void loadRechargeInfo() {
        ChatApi.getChargeInfo(new JsonHttpCallback<RechargeInfo>() {
            @Override
            public void onSuccess(ServerTip tip, RechargeInfo info) {
                if (view != null) {
                    view.showRechargeInfo(info);
                }
            }

            @Override
            public void onFailure() {
                if (view != null) {
                    view.showLoadError();
                }
            }
        });
    }

    public void attachView(RechargeContract.RechargeView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }

}
