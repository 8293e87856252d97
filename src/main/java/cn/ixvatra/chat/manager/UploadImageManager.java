/*
 * Uploads album and camera images on a lazily created worker pool and reports the outcome through
 * RxBus events. For a batch, uploadImages first sends the first image's path through ChatApi to
 * get an apply response. uploadWithApply then derives one response per image and queues an
 * ImageUploadRunnable for each. Each finished image comes back through onImageUploaded, which
 * stores it by index. Once the stored count equals imageCount, it posts the assembled URL list and
 * clears the store. imageCount and uploadedImages are shared by all calls, and cancelAll and
 * cancelCameraUpload shut the pool down and drop it, so the next execute builds a new one.
 */
package cn.ixvatra.chat.manager;

import android.util.SparseArray;

import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.bean.req.UploadImageParam;
import cn.ixvatra.chat.bean.resp.ImageApplyResp;
import cn.ixvatra.chat.bean.resp.userimage.SelectAlbumImage;
import cn.ixvatra.chat.bean.resp.userimage.UploadImage;
import cn.ixvatra.chat.task.CameraImageUploadRunnable;
import cn.ixvatra.chat.task.ImageUploadRunnable;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.net.callback.JsonHttpCallback;
import cn.ixvatra.chat.utils.upload.OssService;

import com.hwangjr.rxbus.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 图片上传处理类
 */

public class UploadImageManager {

    /**
     * Size of the current album batch; onImageUploaded compares the number of stored results
     * against it to decide when the batch is complete.
     */
    private int imageCount;
    /**
     * Finished images keyed by their index; a second report for the same index overwrites the
     * first instead of adding, so it still counts once.
     */
    private SparseArray<UploadImage> uploadedImages = new SparseArray<>();
    /**
     * Created on demand by execute and set back to null after every shutdown in this class, so
     * later uploads get a fresh pool.
     */
    public ExecutorService executor;
    private OssService cache = new OssService();

    public OssService getCache() {
        return cache;
    }

    /**
     * 上传照片
     *
     * @param img 照片
     */
    public synchronized void uploadCamera(final UploadImage img) {
        // The camera image's URL is posted at once as a one-item parameter, without going through
        // the batch count.
        List<UploadImageParam.UploadPic> uploadList = new ArrayList<>();
        UploadImageParam.UploadPic uploadPic = new UploadImageParam.UploadPic(img.getUrl());
        uploadList.add(uploadPic);
        UploadImageParam param = new UploadImageParam();
        param.setImgs(uploadList);
        RxBus.get().post("EVENT_UPLOAD_CAMERA", param);

        // Clearing here also drops results already stored for an album batch, so those indexes
        // must be reported again before that batch can reach imageCount.
        uploadedImages.clear();
    }

    public synchronized void uploadImage(SelectAlbumImage selectImg) {
        if (selectImg == null) {
            return;
        }
        // A single album image is wrapped as index 0 and handed to the camera runnable; imageCount
        // is left as it was.
        UploadImage image = new UploadImage();
        image.setIndex(0);
        image.setPath(selectImg.getPath());
        execute(new CameraImageUploadRunnable(this, image));
    }

    /**
     * 开始上传图片
     *
     * @param images 图片
     */
    public synchronized void uploadImages(final List<SelectAlbumImage> images) {
        if (images == null || images.isEmpty()) {
            return;
        }
        // Set before any request so onImageUploaded knows the target; with 3 images the event
        // fires when the third distinct index arrives.
        imageCount = images.size();

        // 首先上传第一张照片获取name(本次是第一张)
        ChatApi.uploadHeadFromPath(images.get(0).getPath(), new JsonHttpCallback<ImageApplyResp>() {
            @Override
            public void onSuccess(ServerTip tip, ImageApplyResp applyResp) {
                if (applyResp != null) {
                    // A null apply response is reported to listeners as a failure.
                    uploadWithApply(images, applyResp);
                } else {
                    RxBus.get().post("EVENT_UPLOAD_IMAGES_FAILED", false);
                }
            }

            @Override
            public void onError(ServerTip errTip) {
                super.onError(errTip);
                // A request error ends the batch with a failure event before any image is queued.
                RxBus.get().post("EVENT_UPLOAD_IMAGES_FAILED", false);
            }
        });
    }

    /**
     * 上传图片
     *
     * @param images    图片
     * @param applyResp 返回的OSS实体
     */
    private void uploadWithApply(List<SelectAlbumImage> images, ImageApplyResp applyResp) {
        // The server name is shared, but each image gets a 1-based prefix while its index stays
        // 0-based, because i is incremented before the name is built. For example, the first image
        // has index 0 and the name "1-" + fileName.
        String fileName = applyResp.name;
        UploadImage uploadImg;
        int i = 0;
        for (SelectAlbumImage image : images) {
            uploadImg = new UploadImage();
            uploadImg.setIndex(i++);
            uploadImg.setPath(image.getPath());
            ImageApplyResp newApplyResp = applyResp.obtainNew(i + "-" + fileName);
            execute(new ImageUploadRunnable(this, uploadImg, newApplyResp));
        }
    }

    public void execute(Runnable runnable) {
        // 创建一个最多5个线程的线程池
        if (executor == null) {
            // With a core size of 0, idle workers end after 60 seconds, so the pool holds no
            // threads when nothing is uploading.
            executor = new ThreadPoolExecutor(0, 5, 60, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>());
        }

        // A runnable passed while the pool is shut down is dropped without notice.
        if (!executor.isShutdown()) {
            executor.submit(runnable);
        }
    }

    /**
     * 取消所有上传任务
     */
    public boolean cancelAll() {
        // Stored results are cleared first so a later batch does not count them. The method
        // returns true only when a live pool was shut down; shutdownNow interrupts running workers
        // and discards queued tasks.
        if (uploadedImages != null) {
            uploadedImages.clear();
        }

        boolean isCancelAll = false;
        if (executor != null && !executor.isShutdown()) {
            executor.shutdownNow();
            executor = null;
            isCancelAll = true;
        }

        return isCancelAll;
    }

    /**
     * Synchronized so that concurrent reports cannot interleave the put, the size check and the
     * clear.
     */
    public synchronized void onImageUploaded(UploadImage img) {
        uploadedImages.put(img.getIndex(), img);

        // 上传完成
        int uploadSize = uploadedImages.size();
        // Completion is judged by distinct indexes: with imageCount 3, the event fires once
        // indexes 0, 1 and 2 are stored, and the clear lets the next batch start empty.
        if (uploadSize == imageCount) {
            RxBus.get().post("EVENT_UPLOAD_IMAGES", buildUploadParam());
            uploadedImages.clear();
        } else {
            LogUtils.logDebug("UploadImageManager", "Size: " + uploadSize);
        }
    }

    /**
     * 取消所有上传任务，有任务被取消时发出失败通知
     */
    public synchronized void retryFailed() {
        // The failure event is posted only if cancelAll actually shut down a running pool; if
        // there was no pool, nothing is posted.
        if (cancelAll()) {
            RxBus.get().post("EVENT_UPLOAD_IMAGES_RETRY_FAILED", true);
        }
    }

    public synchronized void cancelCameraUpload() {
        // Unlike cancelAll, this leaves stored batch results in place and posts the camera failure
        // event whenever a pool existed.
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
            RxBus.get().post("EVENT_UPLOAD_CAMERA_RETRY_FAILED", false);
        }

    }

    /**
     * 构造服务器需要的格式
     *
     * @return UploadImageParam
     */
    private UploadImageParam buildUploadParam() {
        // Reads with get(i) for i from 0 to size-1, so it relies on the keys being exactly 0 to
        // imageCount-1, as uploadWithApply assigns them; the URL list comes out in index order.
        List<UploadImageParam.UploadPic> uploadList = new ArrayList<>();
        UploadImage img;
        int uploadSize = uploadedImages.size();
        for (int i = 0; i < uploadSize; i++) {
            img = uploadedImages.get(i);
            UploadImageParam.UploadPic uploadPic = new UploadImageParam.UploadPic(img.getUrl());
            uploadList.add(uploadPic);
        }
        UploadImageParam param = new UploadImageParam();
        param.setImgs(uploadList);
        return param;
    }
}
