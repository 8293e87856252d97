package cn.ixvatra.chat.impl;

import cn.ixvatra.chat.bean.UploadParam;

import org.evvovo.common.base.Releasable;

/**
 * The service that puts a finished video and its cover where the server can serve them (the
 * VideoUploadPlugin maps it to VodVideoUploader). release() stops an upload under way: its
 * callback is not called any more.
 */
public interface VideoUploadApi extends Releasable {

    /**
     * Called on the main thread.
     */
    interface UploadCallback {

        void onProgress(long current, long total);

        /**
         * The addresses the server serves the video and its cover at (coverUrl is empty when the
         * upload had no cover image).
         */
        void onUploaded(String videoUrl, String coverUrl);

        void onFailed(String error);
    }

    /**
     * Uploads param's videoPath and, when it has one, its imagePath as the cover.
     */
    void upload(UploadParam param, UploadCallback callback);
}
