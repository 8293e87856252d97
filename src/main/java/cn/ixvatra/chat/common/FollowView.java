/*
 * Marker view type for FollowPresenter; adds nothing to BaseView.
 */
package cn.ixvatra.chat.common;

import org.evvovo.common.base.BaseView;

public interface FollowView extends BaseView {
}
