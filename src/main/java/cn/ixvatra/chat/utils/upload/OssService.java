/*
 * Holds an upload client for Alibaba Cloud OSS and uploads local files to the current bucket. The
 * client is built from the host and temporary credentials in an ImageApplyResp, through
 * applyParams/setupClient or refreshClient, and later responses only replace the credential
 * provider. Uploads then run through asyncUpload, which reports via the stored progress and
 * completion callbacks, or through the blocking syncUpload. The client and bucket must be set
 * before any upload, because the upload methods use them directly.
 */
package cn.ixvatra.chat.utils.upload;

import android.text.TextUtils;

import cn.ixvatra.chat.app.LiveCore;
import cn.ixvatra.chat.bean.ConfigServer;
import cn.ixvatra.chat.bean.resp.ImageApplyResp;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;

public class OssService {
    /**
     * Shared by every upload, and null until setupClient or refreshClient builds one.
     */
    private OSS client;
    /**
     * Used for every PutObjectRequest. applyParams always sets it, and refreshClient sets it only
     * from a non-empty response bucket.
     */
    private String bucket;
    private String host;
    /**
     * Milliseconds at which refreshClient last built a client. It drives the 30-minute credential
     * swap.
     */
    private long lastRefreshTime;
    private OSSProgressCallback<PutObjectRequest> progressCallback;
    private OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback;

    /**
     * 原始接口刷新多次凭证
     */
    public synchronized void refreshClient(ImageApplyResp mResp) {
        if (!TextUtils.isEmpty(mResp.bucket) && !TextUtils.equals(host, mResp.bucket)) {
            bucket = mResp.bucket;
        }
        String h = TextUtils.isEmpty(mResp.host) ? ConfigServer.get().alioss : mResp.host;
        long now = System.currentTimeMillis();
        // A different non-empty host means a new endpoint, so a whole new client is built and the
        // timer restarts.
        if (!TextUtils.isEmpty(h) && !TextUtils.equals(host, h)) {//新节点
            host = h;
            lastRefreshTime = now;
            StsCredentialProvider stsCredentialProvider = new StsCredentialProvider(mResp.OSSparams);
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
            conf.setSocketTimeout(15 * 1000); // socket超时15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
            client = new OSSClient(LiveCore.getApplication(), h, stsCredentialProvider, conf);
        } else if (client != null && now - lastRefreshTime > 30 * 60 * 1000L) {//相同节点,30分钟刷新一次凭证
            StsCredentialProvider stsCredentialProvider = new StsCredentialProvider(mResp.OSSparams);
            client.updateCredentialProvider(stsCredentialProvider);
        }
    }


    /**
     * 原始接口生成客户端
     */
    public void setupClient(ImageApplyResp mResp) {
        // The fallback endpoint is used when the response has no host.
        String h = TextUtils.isEmpty(mResp.host) ? ConfigServer.get().alioss : mResp.host;
        // Nothing is built when there is no host and no client, and the toast is the only signal.
        if (TextUtils.isEmpty(h) && client == null) {
            ToastUtils.showToast("获取上传参数为空!");
        } else if (client == null) {
            StsCredentialProvider stsCredentialProvider = new StsCredentialProvider(mResp.OSSparams);
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
            conf.setSocketTimeout(15 * 1000); // socket超时15秒
            conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
            conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
            client = new OSSClient(LiveCore.getApplication(), h, stsCredentialProvider, conf);
        } else {
            StsCredentialProvider stsCredentialProvider = new StsCredentialProvider(mResp.OSSparams);
            client.updateCredentialProvider(stsCredentialProvider);
        }
    }

    public void applyParams(ImageApplyResp mResp) {
        if (mResp != null) {
            // The bucket is taken even when it is empty, whereas refreshClient keeps the old one
            // in that case.
            bucket = mResp.bucket;
            this.setupClient(mResp);
        }
    }

    /**
     * 设置进度回调
     */
    public void setProgressCallback(OSSProgressCallback<PutObjectRequest> progressCallback) {
        this.progressCallback = progressCallback;
    }

    // The names the upload runnables use for refreshClient and syncUpload.
    public void add(ImageApplyResp resp) { refreshClient(resp); }
    public PutObjectResult save(String objectKey, String uploadFilePath) { return syncUpload(objectKey, uploadFilePath); }

    public void setCompletedCallback(OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        this.completedCallback = completedCallback;
    }

    public void asyncUpload(String objectKey, String uploadFilePath) {
        // An empty key or a missing file is only logged, and no callback fires for it.
        if (TextUtils.isEmpty(objectKey)) {
            LogUtils.logError("OssService", "image name is null");
            return;
        }
        File file = new File(uploadFilePath);
        if (!file.exists()) {
            LogUtils.logError("OssService", "image file not exist");
            return;
        }

        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, uploadFilePath);
        put.setProgressCallback(progressCallback);
        // Runs in the background. The result goes to completedCallback, and progress goes to the
        // progressCallback attached to the request above.
        client.asyncPutObject(put, completedCallback);
    }


    /**
     * Blocking upload that returns the put result, or null when validation fails or the SDK
     * throws.
     */
    public PutObjectResult syncUpload(String objectKey, String uploadFilePath) {
        if (TextUtils.isEmpty(objectKey)) {
            LogUtils.logError("OssService", "image name is null");
            return null;
        }
        File file = new File(uploadFilePath);
        if (!file.exists()) {
            LogUtils.logError("OssService", "image file not exist");
            return null;
        }
        PutObjectResult getResult = null;
        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, uploadFilePath);

        try {
            getResult = client.putObject(put);
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            // Service errors log the error code, request ID, host ID and raw message, while client
            // errors only print the stack trace.
            LogUtils.logError("ErrorCode", e.getErrorCode());
            LogUtils.logError("RequestId", e.getRequestId());
            LogUtils.logError("HostId", e.getHostId());
            LogUtils.logError("RawMessage", e.getRawMessage());
        }
        return getResult;
    }
}
