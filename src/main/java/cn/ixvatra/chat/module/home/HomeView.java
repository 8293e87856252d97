/*
 * Home view contract used by HomePresenter; adds nothing beyond BaseView.
 */
package cn.ixvatra.chat.module.home;

import org.evvovo.common.base.BaseView;

public interface HomeView extends BaseView {

}
