/*
 * Defines the callbacks the complaint presenter uses to report the outcome of a submission to its
 * view.
 */
package cn.ixvatra.chat.module.complaint;

import org.evvovo.common.base.BaseView;

public interface ComplaintContract {

    interface ComplaintView extends BaseView {

        void showSuccess();

        void showError(String message);
    }
}
