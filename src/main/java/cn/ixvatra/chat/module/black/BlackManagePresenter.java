/*
 * Holds a view reference that may be null; detachView clears it, and each callback checks it
 * before calling, so requests still in flight finish quietly after the screen closes.
 * loadBlackList passes refresh through untouched, so the view knows whether to replace or append.
 * unblock hands back the same item it was given, so the view can drop exactly that row.
 */
package cn.ixvatra.chat.module.black;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.module.black.bean.BlackItem;
import cn.ixvatra.chat.module.black.bean.BlackResp;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;
import cn.ixvatra.chat.utils.net.request.HttpManager;

/**
 * The blacklist requests of BlackManageActivity: a page of the users I blocked (J:/user/blacklist,
 * minseq = how many are listed already) and taking one of them off it (J:/user/unblock, the
 * counterpart of ChatApi.blockUser's J:/user/block). Results reach the view only while it is
 * attached.
 */
public class BlackManagePresenter {

    public interface BlackView {

        void showBlackList(BlackResp resp, boolean refresh);

        void onBlackListError(boolean refresh);

        void onUnblocked(BlackItem item);
    }

    /**
     * Set by the constructor and cleared only by detachView; nothing attaches a view again.
     */
    private BlackView view;

    public BlackManagePresenter(BlackView view) {
        this.view = view;
    }

    public void detachView() {
        view = null;
    }

    /**
     * minseq is the offset the view computes: 0 for a refresh, the current row count for the next
     * page.
     */
    public void loadBlackList(long minseq, final boolean refresh) {
        HttpManager.post(AppConfig.getJavaWebAddress() + "/user/blacklist")
                .param("minseq", minseq)
                .enqueue(new JsonHttpCallback<BlackResp>() {
                    @Override
                    public void onSuccess(ServerTip tip, BlackResp resp) {
                        if (view != null) {
                            view.showBlackList(resp, refresh);
                        }
                    }

                    @Override
                    public void onFailure(ServerTip tip) {
                        // The base callback's failure handling runs first; only then is the view
                        // told, so it can stop its loading indicators.
                        super.onFailure(tip);
                        if (view != null) {
                            view.onBlackListError(refresh);
                        }
                    }
                });
    }

    /**
     * Sends item.uid as tuid. There is no onFailure override here, so a failed unblock runs only
     * the base handling and the row stays listed.
     */
    public void unblock(final BlackItem item) {
        HttpManager.post(AppConfig.getJavaWebAddress() + "/user/unblock")
                .param("tuid", item.uid)
                .enqueue(new JsonHttpCallback() {
                    @Override
                    public void onSuccess(ServerTip tip, Object data) {
                        if (view != null) {
                            view.onUnblocked(item);
                        }
                    }
                });
    }
}
