/*
 * Declares the callbacks the assessment page receives: a loaded response or a failure, each with a
 * flag saying whether the load was a refresh.
 */
package cn.ixvatra.chat.module.assess;

import cn.ixvatra.chat.bean.resp.assess.AssessResp;

import org.evvovo.common.base.BaseView;

/**
 * mvp 接口
 */

public interface AssessContract {

    interface AssessView extends BaseView {

        void showAssess(AssessResp resp, boolean isRefresh);

        void showAssessError(boolean isRefresh);

    }
}
