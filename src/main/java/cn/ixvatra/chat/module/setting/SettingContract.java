/*
 * Defines the view callbacks SettingPresenter calls when its video invitation request succeeds, is
 * rejected or errors.
 */
package cn.ixvatra.chat.module.setting;

import org.evvovo.common.base.BaseView;

public interface SettingContract
{

    interface View2 extends BaseView
    {
        void setChecked(boolean enable);

        void showSuccess();

        void showFailure();
    }
}
