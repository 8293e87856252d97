/*
 * Callbacks a BrowseImageFrame fires for taps on a photo, on its unlock and VIP controls, and for
 * long presses.
 */
package cn.ixvatra.chat.module.browseimage.widgets;

import cn.ixvatra.chat.bean.resp.userimage.GetUserImage;

public interface PhotoActionListener {

    void onPhotoClick(GetUserImage userImage);

    void onUnlockClick(GetUserImage userImage);

    void onVipClick(GetUserImage userImage);

    void onPhotoLongClick(GetUserImage userImage);

}
