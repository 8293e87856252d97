/*
 * Requests one user's income and hands a non-null response to whichever view is attached when the
 * reply arrives. Callers attach a view before loading and detach it when done; after that, results
 * are dropped.
 */
package cn.ixvatra.chat.module.income;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.MyIncomeResp;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

public class IncomePresenter {

    private IncomeContract.IncomeView view;

    public void loadIncome(long userId) {
        ChatApi.getMyIncome(userId, new JsonHttpCallback<MyIncomeResp>() {

            @Override
            public void onSuccess(ServerTip tip, MyIncomeResp responseData) {
                // A detached view or null response data means nothing is shown; no failure
                // callback is overridden here.
                if (view != null && responseData != null) {
                    view.showIncome(responseData);
                }
            }
        });
    }

    public void attachView(IncomeContract.IncomeView view) {
        this.view = view;
    }

    public void detachView() {
        this.view = null;
    }
}
