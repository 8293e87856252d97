/*
 * The cover and the video go through the same put step. It asks a ticket endpoint, puts the file
 * to OSS with that ticket, then hands the public address to a Step continuation, which is how the
 * cover's address rides along into the video upload. The two puts run one after the other on one
 * shared OssService. release disposes only the ticket requests; a put already handed to OSS keeps
 * running, but every later hop checks released and drops its result.
 */
package cn.ixvatra.chat.impl;

import android.text.TextUtils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.UploadParam;
import cn.ixvatra.chat.bean.network.HttpParams;
import cn.ixvatra.chat.bean.resp.ImageApplyResp;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.utils.common.FileUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.net.request.ApiException;
import cn.ixvatra.chat.utils.net.request.HttpManager;
import cn.ixvatra.chat.utils.upload.OssService;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import org.evvovo.common.utils.ThreadUtils;

import java.io.File;

/**
 * Uploads a finished short video the way the app uploads images: the server hands out a ticket
 * (an object name and short-lived OSS keys) and the file is put to OSS with them, then it is
 * served at the ticket's public address. The cover image goes first, with an image ticket
 * (C:apply_image_upload), then the video with a video ticket (J:/video/upload/auth), whose bytes
 * are the progress reported. Everything reported reaches the callback on the main thread.
 */
public class VodVideoUploader implements VideoUploadApi {

    /**
     * One OSS client serves both puts; putFile sets its keys and callbacks again for each ticket,
     * so the video put replaces whatever the cover put set.
     */
    private final OssService oss = new OssService();
    /**
     * Holds the ticket requests so that release can dispose any still waiting for an answer.
     */
    private final CompositeDisposable requests = new CompositeDisposable();
    private UploadCallback callback;
    /**
     * Set by release and never cleared, so an instance stays silent for good once released.
     */
    private volatile boolean released;

    @Override
    public void upload(final UploadParam param, UploadCallback callback) {
        this.callback = callback;
        // A null path, a directory, a missing file or a zero-byte file all stop here with the
        // file-missing message, before any request is made.
        final File video = param.getVideoPath() == null ? null : new File(param.getVideoPath());
        if (video == null || !video.isFile() || video.length() == 0) {
            fail(ResUtils.getString(R.string.video_upload_file_missing));
            return;
        }
        String imagePath = param.getImagePath();
        // The cover is optional: an empty path, or one that is not a regular file, skips the image
        // ticket, and the video is reported with an empty cover address.
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).isFile()) {
            // Progress is off for the cover, so the callback's current and total only ever
            // describe the video file.
            put(AppConfig.getWebAddress() + "apply_image_upload", new File(imagePath), false, new Step() {
                @Override
                public void done(String coverUrl) {
                    uploadVideo(video, coverUrl);
                }
            });
        } else {
            uploadVideo(video, "");
        }
    }

    private void uploadVideo(File video, final String coverUrl) {
        put("/video/upload/auth", video, true, new Step() {
            @Override
            public void done(String videoUrl) {
                // The callback is checked again here because release nulls it while OSS may still
                // be finishing.
                if (!released && callback != null) {
                    callback.onUploaded(videoUrl, coverUrl);
                }
            }
        });
    }

    /**
     * The continuation run on the main thread with the public address once a put succeeds; it
     * carries the cover address into the video step.
     */
    private interface Step {
        void done(String url);
    }

    /**
     * Asks ticketUrl for a ticket for the file, puts the file with it and hands its public address
     * to next.
     */
    private void put(String ticketUrl, final File file, final boolean withProgress, final Step next) {
        HttpParams params = new HttpParams();
        // The ticket request sends the file's byte size and, as format, the extension FileUtils
        // takes from the file name.
        params.addParam("size", file.length());
        params.addParam("format", FileUtils.getFileExtension(file.getName()));
        requests.add(HttpManager.requestObservable(ticketUrl, params, ImageApplyResp.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ImageApplyResp>() {
                    @Override
                    public void onNext(ImageApplyResp ticket) {
                        putFile(ticket, file, withProgress, next);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The server's own error text is shown when the ApiException has one;
                        // otherwise the generic failure string is used.
                        fail(e instanceof ApiException && !TextUtils.isEmpty(((ApiException) e).error)
                                ? ((ApiException) e).error : ResUtils.getString(R.string.video_upload_failed));
                    }

                    // Left empty because all the work starts in onNext from the single ticket
                    // answer.
                    @Override
                    public void onComplete() {
                    }
                }));
    }

    private void putFile(final ImageApplyResp ticket, File file, boolean withProgress, final Step next) {
        // The ticket answer can land after release, so nothing is put then.
        if (released) {
            return;
        }
        // A ticket without an object name cannot be put, so it fails with the generic message.
        if (ticket == null || TextUtils.isEmpty(ticket.name)) {
            fail(ResUtils.getString(R.string.video_upload_failed));
            return;
        }
        oss.applyParams(ticket);
        oss.setProgressCallback(!withProgress ? null : new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, final long current, final long total) {
                // OSS reports on its own threads; each report is posted through ThreadUtils so the
                // UploadCallback is called on the main thread and the released check is made
                // there.
                ThreadUtils.postTask(new Runnable() {
                    @Override
                    public void run() {
                        if (!released && callback != null) {
                            callback.onProgress(current, total);
                        }
                    }
                });
            }
        });
        oss.setCompletedCallback(new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                ThreadUtils.postTask(new Runnable() {
                    @Override
                    public void run() {
                        if (!released) {
                            // The public address comes from the ticket, not from the OSS result;
                            // getImageUrl serves for the video ticket too.
                            next.done(ticket.getImageUrl());
                        }
                    }
                });
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                ThreadUtils.postTask(new Runnable() {
                    @Override
                    public void run() {
                        // fail does its own released and callback check, so a failure after
                        // release reaches no one; the OSS exceptions themselves are not passed on.
                        fail(ResUtils.getString(R.string.video_upload_failed));
                    }
                });
            }
        });
        // The ticket's name is the object key the file is written to.
        oss.asyncUpload(ticket.name, file.getPath());
    }

    private void fail(String error) {
        if (!released && callback != null) {
            callback.onFailed(error);
        }
    }

    @Override
    public void release() {
        // The flag is set first, so tasks already posted see it when they run. Disposing the
        // requests keeps a pending ticket answer from starting another put.
        released = true;
        callback = null;
        requests.dispose();
    }
}
