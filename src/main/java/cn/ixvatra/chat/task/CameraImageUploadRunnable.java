/*
 * Uploads one camera photo in up to three attempts. Each attempt calls
 * ChatApi.applyImageUploadCall for the file and unwraps the JSON reply. It then stores a
 * compressed copy in the manager's cache under the returned name and marks the UploadImage as done
 * with its server URL before handing it to the manager. If every attempt fails, the manager's
 * camera upload is cancelled.
 */
package cn.ixvatra.chat.task;

import okhttp3.Response;

import cn.ixvatra.chat.bean.ConfigServer;
import cn.ixvatra.chat.bean.network.BaseResponse;
import cn.ixvatra.chat.bean.resp.ImageApplyResp;
import cn.ixvatra.chat.bean.resp.userimage.UploadImage;
import cn.ixvatra.chat.config.ErrorCode;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.manager.UploadImageManager;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.image.ImageUtils;

import java.io.IOException;

public class CameraImageUploadRunnable implements Runnable {

    /**
     * Total attempts, not extra retries: 3 means at most three apply requests.
     */
    private final int retryCount = 3;

    private UploadImageManager imageManager;

    private UploadImage image;

    public CameraImageUploadRunnable(UploadImageManager imageManager, UploadImage image) {
        this.imageManager = imageManager;
        this.image = image;
    }

    @Override
    public void run() {
        // Each pass repeats the whole sequence, including a new apply request, so a failed cache
        // save also costs another network call.
        for (int i = 0; i < retryCount; i += 1) {
            String filePath = image.getPath();
            if (uploadCameraPhoto()) {
                LogUtils.logDebugObject("UploadImageRunnable", "Task Camera Success: \n" + filePath);
                return;
            } else {
                LogUtils.logDebugObject("UploadImageRunnable", "Task Camera Filed : \n" + filePath);
            }
        }
        imageManager.cancelCameraUpload();
        LogUtils.logDebugObject("UploadImageRunnable", "Task Camera Retry Failed...");
    }

    private boolean uploadCameraPhoto() {
        boolean result = false;
        String filePath = image.getPath();
        Response response = ChatApi.applyImageUploadCall(filePath);
        // Only a code() of 200 leads to parsing. Any other value, or an IOException while reading,
        // counts as a failed attempt.
        if (response.code() == 200) {
            try {
                result = processUploadedImage(parseApplyResp(response.body().string()), filePath);
            } catch (IOException e) {
            }
        } else {
            response.close();
        }
        return result;
    }

    /**
     * Returns true only when the apply response is present and the cache save gives a non-null
     * result. State 1, the URL and that URL's hashCode are set just before uploadCamera is called.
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
                imageManager.uploadCamera(image);
                result = true;
            }
        }
        return result;
    }

    /**
     * Parses twice: first the BaseResponse envelope, then its data field, turned into a string
     * with String.valueOf and read as ImageApplyResp. A null envelope or an errno other than
     * ERROR_OK gives null, which processUploadedImage counts as a failed attempt.
     */
    private ImageApplyResp parseApplyResp(String content) {
        ImageApplyResp imageApplyResp = null;
        BaseResponse baseResponse = JsonUtils.fromJson(content, BaseResponse.class);
        if (baseResponse != null && baseResponse.errno == ErrorCode.ERROR_OK.code()) {
            imageApplyResp = JsonUtils.fromJson(String.valueOf(baseResponse.data), ImageApplyResp.class);
        }
        return imageApplyResp;
    }

}
