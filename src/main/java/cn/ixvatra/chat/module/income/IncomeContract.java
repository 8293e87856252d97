/*
 * Declares the single callback a view implements to receive the user's income data.
 */
package cn.ixvatra.chat.module.income;

import cn.ixvatra.chat.bean.resp.MyIncomeResp;

import org.evvovo.common.base.BaseView;

public interface IncomeContract {

    interface IncomeView extends BaseView {

        void showIncome(MyIncomeResp income);
    }
}
