/*
 * View callback contract for the user-operation screen; UserOperatorPresenter calls it after a
 * block request.
 */
package cn.ixvatra.chat.module.otherpage;

import org.evvovo.common.base.BaseView;

/**
 * 更多操作 接口
 */

public interface UserOperatorContract {

    interface OtherPageView extends BaseView {


        void onBlackFailed();
    }
}
