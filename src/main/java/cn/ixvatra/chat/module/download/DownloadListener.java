package cn.ixvatra.chat.module.download;

import java.io.File;

/**
 * 下载监听
 */

public interface DownloadListener {

    /**
     * 下载完成
     */
    void onDownloaded(String saveDir, File file);

    /**
     * 下载失败
     */
    void onFailed();

}
