/*
 * Runs one publish at a time. submitUpload swaps in a fresh upload service, passes its progress
 * and failures to the view, and on success sends the returned addresses to the server through
 * publish. The base presenter's disposables hold that request. Every view call first checks
 * isViewAttached, so results that arrive after the view is gone are dropped.
 */
package cn.ixvatra.chat.impl;

import android.text.TextUtils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.UploadParam;
import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.net.request.ApiException;
import cn.ixvatra.chat.utils.net.request.HttpManager;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.evvovo.common.base.BaseObserver;
import org.evvovo.common.base.BasePresenter;
import org.evvovo.common.plugin.PluginProxy;

/**
 * Publishes a cropped video: the VideoUploadApi service uploads the file and its cover, then the
 * server is told of the uploaded video (J:/video/publish {url, cover, duration in ms}), which puts
 * it in its owner's list, transcoding and then in review. release() stops the upload and drops the
 * view; the presenter can submit again after a new setView.
 */
public class VideoPublishPresenter extends BasePresenter<VideoPublishContract.VideoPublishView> {

    /**
     * The uploader of the latest submission. It is null before the first submit, after release,
     * and when the plugin returned no service.
     */
    private VideoUploadApi uploader;

    public void submitUpload(final UploadParam param) {
        // A second submit releases the previous uploader first, so the old upload's callback goes
        // quiet and only the newest upload reaches the view.
        if (uploader != null) {
            uploader.release();
        }
        uploader = PluginProxy.getNewService(VideoUploadApi.class);
        // getNewService may return null; the user then gets the generic upload-failed text and no
        // upload starts.
        if (uploader == null) {
            if (isViewAttached()) {
                getView().showError(ResUtils.getString(R.string.video_upload_failed));
            }
            return;
        }
        uploader.upload(param, new VideoUploadApi.UploadCallback() {
            @Override
            public void onProgress(long current, long total) {
                if (isViewAttached()) {
                    getView().showProgress(current, total);
                }
            }

            @Override
            public void onUploaded(String videoUrl, String coverUrl) {
                // The publish request goes out even if the view has gone; only its answer is
                // dropped then.
                publish(param, videoUrl, coverUrl);
            }

            @Override
            public void onFailed(String error) {
                if (isViewAttached()) {
                    getView().showError(error);
                }
            }
        });
    }

    private void publish(UploadParam param, String videoUrl, String coverUrl) {
        HttpParams params = new HttpParams();
        params.addParam("url", videoUrl);
        params.addParam("cover", coverUrl);
        params.addParam("duration", param.getDuration());
        // Registering through addDisposables lets super.release dispose a publish request that is
        // still running.
        addDisposables(HttpManager.requestObservable("/video/publish", params, String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        if (isViewAttached()) {
                            getView().onPublishSucceed();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (isViewAttached()) {
                            // ApiException carries the server's own text; any other throwable
                            // gives its message. When either is empty, the generic upload-failed
                            // string is shown instead.
                            String error = e instanceof ApiException ? ((ApiException) e).error : e.getMessage();
                            getView().showError(TextUtils.isEmpty(error) ? ResUtils.getString(R.string.video_upload_failed) : error);
                        }
                    }
                }));
    }

    @Override
    public void release() {
        // The upload is stopped before the base release, and nulling uploader keeps a later
        // submitUpload from releasing the same service twice.
        if (uploader != null) {
            uploader.release();
            uploader = null;
        }
        super.release();
    }
}
