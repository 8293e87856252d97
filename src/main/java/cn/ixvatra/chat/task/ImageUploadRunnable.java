/*
 * Finishes an image upload whose apply response is already known. It stores a compressed copy of
 * the image in the manager's cache under the response name, marks the UploadImage as uploaded with
 * its server URL and reports it through onImageUploaded. It tries up to three times before calling
 * retryFailed on the manager.
 */
package cn.ixvatra.chat.task;

import cn.ixvatra.chat.bean.ConfigServer;
import cn.ixvatra.chat.bean.resp.ImageApplyResp;
import cn.ixvatra.chat.bean.resp.userimage.UploadImage;
import cn.ixvatra.chat.manager.UploadImageManager;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.image.ImageUtils;

public class ImageUploadRunnable implements Runnable {

    private final int retryCount = 3;

    private UploadImageManager imageManager;

    private UploadImage image;

    private ImageApplyResp applyResp;

    public ImageUploadRunnable(UploadImageManager imageManager, UploadImage image, ImageApplyResp applyResp) {
        this.imageManager = imageManager;
        this.image = image;
        this.applyResp = applyResp;
    }

    @Override
    public void run() {
        // The apply response is fixed, so each retry repeats only the cache add, compression and
        // save with the same data; with a null applyResp all three passes fail at once.
        for (int i = 0; i < retryCount; i += 1) {
            String filePath = image.getPath();
            if (processUploadedImage(applyResp, filePath)) {
                LogUtils.logDebugObject("UploadImageRunnable", "Task Success: \n" + filePath);
                return;
            } else {
                LogUtils.logDebugObject("UploadImageRunnable", "Task Filed : \n" + filePath);
            }
        }
        imageManager.retryFailed();
        LogUtils.logDebugObject("UploadImageRunnable", "Task Retry Failed...");
    }

    /**
     * Same steps as the camera variant, except success is reported through onImageUploaded instead
     * of uploadCamera.
     */
    private boolean processUploadedImage(ImageApplyResp imageApplyResp, String imagePath) {
        boolean result = false;
        if (imageApplyResp != null) {
            imageManager.getCache().add(imageApplyResp);
            String cachePath = ImageUtils.compressAndSaveToCache(imagePath, 480, 640);
            if (imageManager.getCache().save(imageApplyResp.name, cachePath) != null) {
                String imageUrl = ConfigServer.obtainImageUrl(imageApplyResp.name);
                image.setState(1);
                image.setUrl(imageUrl);
                image.setHashcode(imageUrl.hashCode());
                imageManager.onImageUploaded(image);
                result = true;
            }
        }
        return result;
    }

}
