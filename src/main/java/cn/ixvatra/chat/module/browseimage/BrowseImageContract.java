/*
 * Callbacks through which the browse presenter reports unlock results to its view: success with
 * position, no balance, and request completion.
 */
package cn.ixvatra.chat.module.browseimage;

import cn.ixvatra.chat.bean.resp.userimage.GetUserImage;

import org.evvovo.common.base.BaseView;

public interface BrowseImageContract {

    interface BrowseView extends BaseView {

        void onUnlocked(int position, GetUserImage image);

        void onUnlockFinished();

        void showNoBalanceDialog();
    }
}
