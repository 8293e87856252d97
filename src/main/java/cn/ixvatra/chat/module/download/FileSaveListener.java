/*
 * Download listener that unzips each finished file into the save directory; a null file or an
 * empty directory is ignored, and onFailed does nothing.
 */
package cn.ixvatra.chat.module.download;

import android.text.TextUtils;

import com.evvovo.archive.ZipUtils;

import java.io.File;

/**
 * 文件保存
 */

public class FileSaveListener implements DownloadListener {

    /**
     * 下载完成 解压
     */
    @Override
    public void onDownloaded(String saveDir, File file) {
        if (!TextUtils.isEmpty(saveDir) && file != null) {
            try {
                // Unzip errors are printed and reported through onFailed.
                ZipUtils.unzip(file, saveDir);
            } catch (Exception exception) {
                exception.printStackTrace();
                onFailed();
            }
        }
    }

    /**
     * Empty, so failures, including unzip errors routed here, have no visible effect.
     */
    @Override
    public void onFailed() {

    }

}
