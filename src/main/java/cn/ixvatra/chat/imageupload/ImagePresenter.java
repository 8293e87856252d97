/*
 * Uploads one image in two steps. A request to the apply_image_upload endpoint sends the file's
 * size and extension, and the ImageApplyResp it returns configures the OssService that sends the
 * file itself. Results go to the ImageUploadContract.View as progress percentages, the image URL
 * on success, or an error text. Each view call is guarded by isViewAttached, so a detached view
 * hears nothing. When the file does not exist, the request is never sent.
 */
package cn.ixvatra.chat.imageupload;

import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.bean.resp.ImageApplyResp;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.utils.common.FileUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.net.request.HttpManager;
import cn.ixvatra.chat.utils.upload.OssService;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;

import org.evvovo.common.base.BasePresenter;
import org.evvovo.common.utils.ThreadUtils;

public class ImagePresenter extends BasePresenter<ImageUploadContract.View>
    implements ImageUploadContract.Presenter {

    /**
     * One OssService serves every upload from this presenter; each upload sets its parameters and
     * callbacks again before starting.
     */
    private OssService uploader = new OssService();

    public ImagePresenter() {
    }

    public void uploadImage(final String path) {
        File file = new File(path);
        // A missing path fails at once, with no network request.
        if (!file.exists()) {
            if(isViewAttached()) {
                getView().showError(ResUtils.getString(R.string.image_upload_failed));
            }
            return;
        }

        // size is the file length in bytes; the format is the extension that FileUtils takes from
        // the file's name.
        long size = file.length();
        String format = FileUtils.getFileExtension(FileUtils.getFileName(path));

        HttpParams httpParams = new HttpParams();
        httpParams.addParam("size", size);
        httpParams.addParam("format", format);

        // The subscription is handed to addDisposables. observeOn moves onNext and onError to the
        // Android main thread so they can touch the view.
        addDisposables(HttpManager.requestObservable(AppConfig.getWebAddress() + "apply_image_upload", httpParams, ImageApplyResp.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver() {
                    @Override
                    public void onNext(Object imageApplyResp) {
                        handleApplyResult((ImageApplyResp) imageApplyResp);
                    }

                    public void handleApplyResult(ImageApplyResp resp) {
                        if(isViewAttached()) {
                            // The OSS step starts only if the view is still attached when the
                            // apply response arrives; otherwise the response is dropped.
                            uploadToOss(path, resp);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        if(isViewAttached()) {
                            getView().showError("获取图片参数失败!");
                        }
                    }

                    @Override
                    public void onComplete() {
                        System.out.println();
                    }
                }));
    }

    /**
     * Parameters from the response are applied and both callbacks are set before asyncUpload is
     * called, so the handlers are in place when the transfer starts.
     */
    private void uploadToOss(final String path, final ImageApplyResp resp) {
        uploader.applyParams(resp);
        uploader.setCompletedCallback(new OSSCompletedCallback<PutObjectRequest,
                PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // OSS calls back on its own thread: the view hears of it on the main one.
                ThreadUtils.postTask(new Runnable() {
                    @Override
                    public void run() {
                        if(isViewAttached()) {
                            // Success reports the URL taken from the apply response, not anything
                            // read from the PutObjectResult.
                            getView().showUploadSuccess(resp.getImageUrl());
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                ThreadUtils.postTask(new Runnable() {
                    @Override
                    public void run() {
                        if(isViewAttached()) {
                            getView().showError(ResUtils.getString(R.string.image_upload_failed));
                        }
                    }
                });
            }
        });
        uploader.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest o, final long i, final long l2) {
                ThreadUtils.postTask(new Runnable() {
                    @Override
                    public void run() {
                        if(isViewAttached()) {
                            // i of l2 bytes becomes a whole percent. The float cast stops the
                            // division from truncating to 0; for example, 512 of 2048 gives 0.25 *
                            // 100 = 25.
                            getView().showProgress((int) ((float) i / l2 * 100));
                        }
                    }
                });
            }
        });
        // The response's name is passed together with the local path the file is read from.
        uploader.asyncUpload(resp.name, path);
    }
}
