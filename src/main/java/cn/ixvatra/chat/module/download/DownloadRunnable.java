/*
 * Downloads one Downloadable over HTTP into saveDir under its local name and reports the result to
 * the listener. run builds the target file and rejects names that resolve outside saveDir, then
 * download streams the response to disk and calls onDownloaded only when the byte count matches
 * the declared length or the length is unknown.
 */
package cn.ixvatra.chat.module.download;

import android.text.TextUtils;

import okhttp3.Response;

import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.net.request.HttpManager;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 下载任务
 */

public class DownloadRunnable implements Runnable {

    private final String tag = "DownRunnable";
    private DownloadListener listener;
    private Downloadable task;
    private String saveDir;

    public DownloadRunnable(Downloadable task, String saveDir, DownloadListener listener) {
        this.listener = listener;
        this.task = task;
        this.saveDir = saveDir;
    }

    @Override
    public void run() {
        // A null task returns without any callback.
        if (task != null) {
            File dir = new File(saveDir);
            if (!dir.exists()) {
                dir.mkdirs();
            }

            String localName = task.getLocalName();
            File target = new File(saveDir + File.separator + localName);
            // Example: saveDir /data/d with local name ../e.zip resolves to /data/e.zip, which
            // does not start with /data/d/, so the task fails before any request is made.
            if (!isInsideDir(new File(saveDir + File.separator), target)) {
                if (listener != null) {
                    listener.onFailed();
                }
                return;
            }

            String path = task.getTargetPath();
            download(path, target);
        }
    }

    /**
     * 判断文件是否位于目录内
     */
    private boolean isInsideDir(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            // The trailing separator keeps a sibling such as /data/dx from matching the base
            // /data/d.
            if (!basePath.endsWith(File.separator)) {
                basePath += File.separator;
            }
            return file.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            e.printStackTrace();
            // A path that cannot be resolved counts as outside, so the task is reported as failed.
            return false;
        }
    }

    /**
     * 下载
     *
     * @param path 地址
     * @param file 本地文件
     */
    private void download(String path, File file) {
        if (TextUtils.isEmpty(path)) {
            if (listener != null) {
                listener.onFailed();
            }
        } else {
            InputStream input = null;
            FileOutputStream fos = null;
            try {
                Response response = HttpManager.get(path).execute();
                // A non-2xx response is closed and turned into an IOException, which the catch
                // below prints before the failure callback.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new IOException("HTTP " + response.code() + " " + path);
                }
                byte[] buf = new byte[1024 * 8];
                int len = 0;
                input = response.body().byteStream();
                // contentLength is -1 when the server does not declare a length.
                long length = response.body().contentLength();

                fos = new FileOutputStream(file);
                int sum = 0;
                while ((len = input.read(buf)) != -1) {
                    fos.write(buf, 0, len);
                    sum += len;
                    fos.flush();
                    System.out.println(String.format("%d/%d", sum, length));
                }

                // 下载成功
                if ((length < 0 || sum == length) && listener != null) {
                    LogUtils.logDebugObject(tag, "Success... " + path);
                    listener.onDownloaded(saveDir, file);
                    return;
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                closeQuietly(input);
                closeQuietly(fos);
            }
            // 流关闭后再通知失败
            if (listener != null) {
                listener.onFailed();
            }
        }
    }

    private void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
