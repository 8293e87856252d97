/*
 * Declares the view type PlayEventPresenter drives, which is a FollowView.
 */
package cn.ixvatra.chat.videoplay;

import cn.ixvatra.chat.common.FollowView;

public interface PlayEventHost {

    interface PlayEventListener extends FollowView {

    }
}
