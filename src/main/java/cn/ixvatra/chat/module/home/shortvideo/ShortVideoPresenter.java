/*
 * Loads pages of one user's short videos and hands them to the attached view. page is the only
 * state: a refresh resets it to 1, and any other call increments it before the request is built.
 * Responses are observed on the main thread, and each subscription is registered through
 * addDisposables.
 */
package cn.ixvatra.chat.module.home.shortvideo;

import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.utils.net.request.HttpManager;
import cn.ixvatra.chat.videoplay.bean.ShortVideoParam;
import cn.ixvatra.chat.videoplay.bean.ShortVideoResp;

import org.evvovo.common.base.BaseObserver;
import org.evvovo.common.base.BasePresenter;

public class ShortVideoPresenter extends BasePresenter<ShortVideoContract.ShortVideoView> {

    private long page = 1;

    public void loadPage(String path, long to, final boolean refresh) {

        loadPage(path, to, refresh, 10);
    }

    public void loadPage(String path, long to, final boolean refresh, int page_size) {

        if (refresh) {

            page = 1;
        } else {

            page += 1;
        }

        ShortVideoParam param = new ShortVideoParam();
        param.page_num = page;
        param.page_size = page_size;
        param.to = to;

        addDisposables(HttpManager.requestObservable(path, HttpParams.get(param), ShortVideoResp.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new BaseObserver<ShortVideoResp>() {
                    @Override
                    public void onNext(ShortVideoResp shortVideoResp) {

                        handleResponse(shortVideoResp, refresh);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                        // On failure, the view hears that loading ended with hasMore false,
                        // provided it is still attached.
                        if (isViewAttached()) {

                            getView().onLoadMoreComplete(refresh, false);
                        }
                    }
                }));
    }

    private void handleResponse(ShortVideoResp result, boolean refresh) {

        if (isViewAttached()) {

            // A null result still reaches onLoadComplete with hasMore false. A refresh clears the
            // list only when a result arrived.
            boolean hasMore = false;
            if (result != null) {

                hasMore = result.hasMore;

                if (refresh) {

                    getView().clearVideos();
                }

                if (result.hasVideos()) {

                    getView().showVideos(result.list);
                }
            }

            getView().onLoadComplete(refresh, hasMore);
        }
    }
}
