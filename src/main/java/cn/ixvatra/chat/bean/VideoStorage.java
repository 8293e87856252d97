/*
 * Builds .mp4 file paths. Transfer and export files go under the application's external cache
 * directory. Recordings go under a "record" files subdirectory, named by the current time in
 * milliseconds.
 */
package cn.ixvatra.chat.bean;

import cn.ixvatra.chat.app.LiveCore;

import java.io.File;

import org.evvovo.common.utils.StorageUtils;

/**
 * 视频存储路径
 */
public class VideoStorage {

    public static String getTransferPath(String name) {
        File cache = LiveCore.getApplication().getExternalCacheDir();
        String dataFolder = cache.getAbsolutePath();
        return dataFolder + File.separator + name + ".mp4";
    }

    public static String getTransferTempPath() {
        return getTransferPath("transfer");
    }

    public static String getVideoRecordPath() {
        File file = StorageUtils.getFilesSubDirectory("record");
        if (file != null) {
            String path = file.getAbsolutePath();
            path = path + File.separator + System.currentTimeMillis() + ".mp4";
            return path;
        }
        // Returns null when StorageUtils gives no directory, so callers must check before using
        // the path.
        return null;
    }

    /**
     * 视频导出路径
     */
    public static String getVideoExportPath(String name) {
        File cache = LiveCore.getApplication().getExternalCacheDir();
        StringBuilder dataFolder = new StringBuilder(cache.getAbsolutePath());
        dataFolder.append("/export");
        File file = new File(dataFolder.toString());
        // Creates the export folder, with any missing parents, the first time it is needed.
        if (!file.exists()) {
            file.mkdirs();
        }
        // For example, the name "clip" gives <cache>/export/clip.mp4.
        return dataFolder.append(File.separator).append(name).append(".mp4").toString();
    }

}
