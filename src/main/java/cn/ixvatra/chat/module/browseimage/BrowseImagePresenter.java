/*
 * Sends photo unlock requests and routes each response to the attached view, which attachView sets
 * and detachView clears.
 */
package cn.ixvatra.chat.module.browseimage;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.userimage.GetUserImage;
import cn.ixvatra.chat.config.ErrorCode;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;

public class BrowseImagePresenter {

    private BrowseImageContract.BrowseView view;

    public void attachView(BrowseImageContract.BrowseView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }


    /**
     * Sends the image's pid and the owner's uid; position is only carried through to onUnlocked.
     * Every callback checks view because the activity may detach before the response arrives.
     */
    public void unlockImage(final GetUserImage image, final int position, long uid) {
        ChatApi.relieveImage(image.getPid(), uid, new JsonHttpCallback() {

            @Override
            public void onSuccess(ServerTip serverTip, Object data) {
                if (view != null) {
                    view.onUnlocked(position, image);
                }
            }

            @Override
            public void onFailure(ServerTip tip) {
                // Only the no-balance error opens the recharge dialog; other errors fall back to
                // the callback's default failure handling.
                if (tip.errno == ErrorCode.ERROR_UNLOCK_NOBALANCE.code()) {
                    if (view != null) {
                        view.showNoBalanceDialog();
                    }
                } else {
                    super.onFailure(tip);
                }

            }

            @Override
            public void onFinish() {
                // Lets the view hide its loading dialog.
                if (view != null) {
                    view.onUnlockFinished();
                }
            }
        });
    }
}
