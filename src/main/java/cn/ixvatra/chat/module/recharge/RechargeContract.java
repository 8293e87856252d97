/*
 * Declares the recharge page's callbacks: either loaded recharge info or a load failure.
 */
package cn.ixvatra.chat.module.recharge;

import cn.ixvatra.chat.bean.resp.RechargeInfo;

import org.evvovo.common.base.BaseView;

/**
 * mvp 接口
 */

public interface RechargeContract {

    interface RechargeView extends BaseView {

        void showRechargeInfo(RechargeInfo info);

        void showLoadError();
    }
}
