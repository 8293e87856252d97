/*
 * Receives crop progress, the finished output paths, or an error message.
 */
package cn.ixvatra.chat.crop;

public interface VideoCropListener {
    void onCompressProgress(int progress);
    void onCompressFinished(String videoPath, String videoPreviewUrl);
    void onError(String error);
}
