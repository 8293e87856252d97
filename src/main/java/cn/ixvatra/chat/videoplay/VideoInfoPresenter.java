/*
 * Loads the details of one video by id from "/video/info" and hands the result or an error code to
 * the attached VideoPlayView. A boolean gate lets only one request run at a time, and a call made
 * while a request is in flight is dropped without notice. Results arrive on the main thread, and
 * nothing reaches the view once it is detached.
 */
package cn.ixvatra.chat.videoplay;

import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.utils.net.request.ApiException;
import cn.ixvatra.chat.utils.net.request.HttpManager;
import cn.ixvatra.chat.videoplay.bean.VideoPlayInfoResp;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.evvovo.common.base.BaseObserver;
import org.evvovo.common.base.BasePresenter;

/**
 * 视频详细信息
 */

public class VideoInfoPresenter extends BasePresenter<VideoPlayContract.VideoPlayView>{

    /**
     * True means a new request may start; onStart clears it, and handleResult or onError sets it
     * back.
     */
    private boolean isRequesting = true;


    public VideoInfoPresenter() {
        super();
    }

    public void loadVideoInfo(final String vid) {

        if (isRequesting) {
            HttpParams params = new HttpParams();
            params.addParam("vid", vid);
            addDisposables(HttpManager.requestObservable("/video/info", params, VideoPlayInfoResp.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new BaseObserver() {
                        @Override
                        public void onNext(Object result) {
                            handleResult((VideoPlayInfoResp) result);
                        }

                        @Override
                        protected void onStart() {
                            super.onStart();
                            // Cleared when the subscription starts, so a second loadVideoInfo made
                            // before a reply comes back returns without requesting.
                            isRequesting = false;
                        }

                        public void handleResult(VideoPlayInfoResp shortVideoItem) {
                            isRequesting = true;
                            if (isViewAttached()) {
                                // A reply without a video counts as a failure and is reported with
                                // code -1.
                                if (shortVideoItem != null && shortVideoItem.video != null) {
                                    getView().showVideo(shortVideoItem.getVideo());
                                } else {
                                    //定制异常
                                    getView().showError(-1, "result is null");
                                }
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            isRequesting = true;
                            if (isViewAttached()) {
                                // Server errors keep their own code; any other throwable, such as
                                // a network failure, is reported as -1.
                                if (e instanceof ApiException) {
                                    getView().showError(((ApiException) e).code, e.getMessage());
                                } else {
                                    getView().showError(-1, e.getMessage());
                                }
                            }
                        }
                    }));

        }
    }
}
