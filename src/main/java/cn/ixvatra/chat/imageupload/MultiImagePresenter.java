/*
 * Uploads a list of images one after another. uploadImages fills a queue and bumps a batch
 * counter. uploadNext takes the head path, skips missing files, compresses the image to a temp
 * file and asks apply_image_upload for parameters. The response drives an OssService upload whose
 * success records the URL, dequeues the head and calls uploadNext again. When the queue is empty,
 * the collected URLs go to showResults. The batch number captured by each request lets callbacks
 * from an earlier uploadImages call be ignored once a newer one has started.
 */
package cn.ixvatra.chat.imageupload;

import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.bean.resp.ImageApplyResp;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.image.ImageUtils;
import cn.ixvatra.chat.utils.net.request.HttpManager;
import cn.ixvatra.chat.utils.upload.OssService;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import org.evvovo.common.base.BasePresenter;
import org.evvovo.common.utils.ThreadUtils;

public class MultiImagePresenter extends BasePresenter<MultiImageUploadContract.View>
    implements MultiImageUploadContract.Presenter {

    /**
     * Paths still to upload. The head stays in place while it is uploading and is removed only
     * after success or when its file is missing.
     */
    private LinkedList<String> pendingPaths = new LinkedList<>();
    /**
     * URLs collected for the current batch, in upload order.
     */
    private LinkedList<String> uploadedUrls = new LinkedList<>();
    /**
     * Incremented on each accepted uploadImages call. Callbacks compare their captured copy with
     * it and stop when the two differ; for example, a success from batch 1 that arrives after
     * batch 2 began is dropped.
     */
    private int batch;

    private OssService uploader = new OssService();

    public MultiImagePresenter() {
    }

    public void uploadImages(List<String> paths) {

        // A null or empty list reports an error and leaves the batch, queue and results untouched.
        if(paths == null || paths.isEmpty()) {
            if(isViewAttached()) {
                getView().showError(ResUtils.getString(R.string.image_upload_failed));
            }
            return;
        }

        // Bumping batch before clearing makes in-flight callbacks of the previous list stale, so
        // they cannot add URLs to this list or dequeue its paths.
        batch++;
        pendingPaths.clear();
        uploadedUrls.clear();
        for(String path : paths) {
            pendingPaths.addLast(path);
        }

        if(isViewAttached()) {
            getView().showStart();
        }

        uploadNext();
    }

    private void applyUpload(final String path) {
        // Captured so that a response arriving after a newer batch has started is discarded in
        // handleApplyResult.
        final int applyBatch = batch;
        HttpParams httpParams = new HttpParams();
        // The size and format sent are fixed values, not read from the compressed file.
        httpParams.addParam("size", 600 * 1024);
        httpParams.addParam("format", "png");

        addDisposables(HttpManager.requestObservable(AppConfig.getWebAddress() + "apply_image_upload", httpParams, ImageApplyResp.class)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeWith(new io.reactivex.observers.DisposableObserver() {
                    @Override
                    public void onNext(Object imageApplyResp) {
                        handleApplyResult((ImageApplyResp) imageApplyResp);
                    }

                    public void handleApplyResult(ImageApplyResp resp) {
                        if(isViewAttached() && applyBatch == batch) {
                            uploadToOss(path, resp);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An apply failure shows an error and does not go on to the next path.
                        if(isViewAttached()) {
                            getView().showError(ResUtils.getString(R.string.image_upload_failed));
                        }
                    }

                    @Override
                    public void onComplete() {
                        System.out.println();
                    }
                }));
    }

    private void uploadNext() {
        // With the view detached the chain stops here, and the queue is left as it is.
        if(!isViewAttached()) {
            return;
        }

        // 队列已空，返回全部上传结果
        if(pendingPaths.isEmpty()) {
            // The result is posted through ThreadUtils.postTask. showResults is given the
            // uploadedUrls field itself, which the next uploadImages call clears.
            ThreadUtils.postTask(new Runnable() {
                @Override
                public void run() {
                    getView().showResults(uploadedUrls);
                }
            });
            return;
        }


        // The head is read but not removed; removal waits for the upload's success.
        final String path = pendingPaths.getFirst();
        File file = new File(path);
        if (!file.exists()) {
            // A missing file is dropped and the next one is tried at once. For example, with [a,
            // missing, c] only a and c are uploaded and showResults gets two URLs.
            pendingPaths.pollFirst();
            uploadNext();
            return;
        }

        // The image is compressed into a temp file using the limits 800 * 1024, 720 and 1080. That
        // temp path, not the original, is the one that gets uploaded.
        String compressPath = ImageUtils.compressImageToTemp(file.getAbsolutePath(), 800 * 1024, 720, 1080);
        applyUpload(compressPath);
    }

    private void uploadToOss(final String path, final ImageApplyResp resp) {
        // Captured so that OSS callbacks from an earlier batch are ignored.
        final int uploadBatch = batch;
        uploader.applyParams(resp);
        uploader.setCompletedCallback(new OSSCompletedCallback<PutObjectRequest,
                PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                ThreadUtils.postTask(new Runnable() {
                    @Override
                    public void run() {
                        // A success from a stale batch returns before touching the shared queue or
                        // results.
                        if(uploadBatch != batch) {
                            return;
                        }
                        uploadedUrls.add(resp.getImageUrl());
                        // The head leaves the queue only after its URL has been added; uploadNext
                        // then moves on to the next path.
                        pendingPaths.pollFirst();
                        uploadNext();
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // A failure stops the chain; the remaining paths are not tried and showResults is
                // never called. OSS calls back on its own thread: the view hears of it on the main one.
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
                            // Progress is per image and restarts for each path; for example, 300
                            // of 1200 bytes shows 25.
                            getView().showProgress((int) ((float) i / l2 * 100));
                        }
                    }
                });
            }
        });
        uploader.asyncUpload(resp.name, path);
    }
}
