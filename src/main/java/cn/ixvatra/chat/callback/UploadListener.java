/*
 * Listener for an upload: integer progress, finish, a read failure, or an error message.
 */
package cn.ixvatra.chat.callback;

public interface UploadListener {

    void onReadFailed();

    void onProgress(int progress);

    void onFinish();

    void onError(String msg);
}
