/*
 * Uploads an avatar image in two stages: it asks the server for upload parameters for the file's
 * size, then hands them to OssService and starts an asynchronous upload under the returned object
 * name. The presenter registers itself as OssService's completion and progress callback in
 * attachView, so attachView must run before applyForImage for results to reach it. Each OSS
 * callback casts the request to PutObjectRequest and routes it to notifyProgress, onUploadSuccess
 * or onUploadError, which subclasses may override. Every view call first checks mMvpView, which
 * detachView clears, so callbacks after detach are dropped.
 */
package cn.ixvatra.chat.module.avatar;

import cn.ixvatra.chat.bean.ConfigServer;
import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.resp.ImageApplyResp;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.utils.common.FileUtils;
import cn.ixvatra.chat.utils.common.ImagePicker;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;
import cn.ixvatra.chat.utils.upload.OssService;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

public class AvatarUploadPresenter implements OSSCompletedCallback, OSSProgressCallback {

    /**
     * Created in the constructor, but wired to this presenter as its callback only in attachView.
     */
    private OssService mOssService;
    private AvatarUploadContract.View2 mMvpView;

    public AvatarUploadPresenter() {
        mOssService = new OssService();
    }

    @Override
    public void onFailure(OSSRequest request, ClientException e, ServiceException e1) {
        onUploadError((PutObjectRequest) request, e, e1);
    }

    @Override
    public void onProgress(Object request, long currentSize, long totalSize) {
        // Unlike success and failure, progress goes to the view on whatever thread calls this
        // method, with no switch to the main thread.
        notifyProgress((PutObjectRequest) request, currentSize, totalSize);
    }

    @Override
    public void onSuccess(OSSRequest request, OSSResult result) {
        onUploadSuccess((PutObjectRequest) request, (PutObjectResult) result);
    }

    public void attachView(AvatarUploadContract.View2 view) {
        mMvpView = view;
        mOssService.setCompletedCallback(this);
        mOssService.setProgressCallback(this);
    }

    public void detachView() {
        mMvpView = null;
    }

    /**
     * The file size goes with the parameter request. The two branches differ only in which ChatApi
     * call they use, chosen by ImagePicker.isFromLogin, and both start the upload with res.name as
     * the object key and imagePath as the source.
     */
    public void applyForImage(final String imagePath) {

        long imageSize = FileUtils.getFileSize(imagePath);

        if (ImagePicker.isFromLogin) {
            ChatApi.uploadHeadWithSignature(imageSize, new JsonHttpCallback<ImageApplyResp>() {
                @Override
                public void onSuccess(ServerTip tip, ImageApplyResp res) {
                    mOssService.applyParams(res);
                    mOssService.asyncUpload(res.name, imagePath);
                }

                @Override
                public void onFailure(ServerTip tip) {
                    // A failed parameter request never starts an upload, and the view gets
                    // showApplyFailed rather than showUploadFailed.
                    super.onFailure(tip);
                    if (mMvpView != null) {
                        mMvpView.showApplyFailed();
                    }
                }
            });
        } else {
            ChatApi.applyImageUpload(imageSize, new JsonHttpCallback<ImageApplyResp>() {
                @Override
                public void onSuccess(ServerTip tip, ImageApplyResp res) {
                    mOssService.applyParams(res);
                    mOssService.asyncUpload(res.name, imagePath);
                }

                @Override
                public void onFailure(ServerTip tip) {
                    super.onFailure(tip);
                    if (mMvpView != null) {
                        mMvpView.showApplyFailed();
                    }
                }
            });
        }
    }

    public void notifyProgress(PutObjectRequest request, long currentSize, long totalSize) {
        // Reads the field once so the null check and the call use the same reference even if
        // detachView runs in between.
        AvatarUploadContract.View2 view = mMvpView;
        if (view != null) {
            view.updateProgress(currentSize, totalSize);
        }
    }

    public void onUploadSuccess(PutObjectRequest request, PutObjectResult result) {
        // The object key given when the upload started is turned into the image URL by
        // ConfigServer.
        final String imageUrl = ConfigServer.obtainImageUrl(request.getObjectKey());

        // 切回主线程通知界面
        Observable.just(imageUrl)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        // Checked when the main-thread emission runs, not when the upload
                        // finished, so a view detached in between is skipped.
                        if (mMvpView != null) {
                            mMvpView.showImageUrl(imageUrl);
                        }
                    }
                });
    }

    /**
     * Both exception arguments are ignored, and the view always gets the same showUploadFailed.
     */
    public void onUploadError(PutObjectRequest request, ClientException e, ServiceException e1) {
        handleUploadFailure(request);
    }

    /**
     * AvatarUploadHandler also calls this, so its failures reach the view through the same
     * main-thread path.
     */
    protected void handleUploadFailure(PutObjectRequest request) {
        Observable.just(request)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<PutObjectRequest>() {
                    @Override
                    public void accept(PutObjectRequest request) {
                        if (mMvpView != null) {
                            mMvpView.showUploadFailed();
                        }
                    }
                });
    }
}
