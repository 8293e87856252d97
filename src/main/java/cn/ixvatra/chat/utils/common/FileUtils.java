/*
 * Resolves and creates folders and files in external storage, reads a file into a string, and
 * saves bitmaps into the pictures folder. Two roots are used: the public IxvaTra folder, reached
 * through getSdcardAppDir, getSdcardSubDir and getSdcardFileOrThrow, and the app's own external
 * files folder, reached through getExternalFilesPath and getSdcardFile. Directories are made on
 * demand with mkdirs, while target files are only named and not created. saveBitmap writes into
 * getPicturesDir and then passes the file to addToMediaStore, which reports the outcome with a
 * toast.
 */
package cn.ixvatra.chat.utils.common;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import cn.ixvatra.chat.app.LiveCore;
import cn.ixvatra.chat.common.R;
import cn.ixvatra.chat.exception.ChatException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    /**
     * 获取文件大小, 单位为 Byte
     *
     * @param filePath 文件路径
     * @return 文件大小
     */
    public static long getFileSize(String filePath) {
        // An empty or null path gives 0, and File.length also gives 0 for a path that does not
        // exist, so 0 does not prove an empty file.
        if (TextUtils.isEmpty(filePath)) {
            return 0;
        }
        File file = new File(filePath);
        return file.length(); // Byte
    }

    /**
     * Returns null when external storage is not mounted. Otherwise returns the IxvaTra folder
     * under external storage, creating it if it does not exist.
     */
    public static File getSdcardAppDir() {
        File appDir = null;
        if (isSdcardMounted()) {
            appDir = new File(Environment.getExternalStorageDirectory() + File.separator + "IxvaTra");
            if (!appDir.exists()) {
                appDir.mkdirs();
            }
        }
        return appDir;
    }

    /**
     * 获取SD卡内子目录
     *
     * @param subDir 子目录
     * @return 子目录
     */
    public static File getSdcardSubDir(String subDir) {
        // Null when storage is not mounted; the null is passed through so callers can tell.
        File file = getSdcardAppDir();
        if (file != null) {
            file = new File(file.getAbsolutePath() + File.separator + subDir);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        return file;
    }

    /**
     * 获取应用外部文件目录下的目标文件
     *
     * @param dirName  目标文件父目录名字
     * @param fileName 目标文件名字
     * @return 目标文件的 File 对象
     */
    public static File getSdcardFile(String dirName, String fileName) {
        // If getExternalFilesPath returns null, the File(String, String) constructor treats
        // dirName as a path on its own, relative to the working directory.
        File rootFile = new File(FileUtils.getExternalFilesPath(LiveCore.getApplication()), dirName);

        // 不存在创建
        if (!rootFile.exists()) {
            rootFile.mkdirs();
        }
        return new File(rootFile.getAbsolutePath(), fileName);
    }

    /**
     * 获取SD卡内子目录下的文件
     *
     * @param dir      子目录
     * @param fileName 文件名称
     * @return SD卡内子目录下的文件
     */
    public static File getSdcardFileOrThrow(String dir, String fileName) throws ChatException {
        // Only the parent folders are created, not the file. The exception is thrown only when
        // getSdcardSubDir returns null, which happens when storage is not mounted.
        File file = getSdcardSubDir(dir);
        if (file != null) {
            file = new File(file.getAbsolutePath() + File.separator + fileName);
        }
        if (file == null) {
            throw new ChatException("get sdcard folder failed...");
        }
        return file;
    }

    /**
     * 获取外部存储文件路径
     *
     * @param context 上下文环境
     * @return apk 外部存储文件路径
     */
    public static String getExternalFilesPath(Context context) {
        String dataPath = null;
        // Null when the context is null, when storage is not mounted, or when getExternalFilesDir
        // itself returns null.
        if (context != null && isSdcardMounted()) {
            File file = context.getExternalFilesDir(null);
            if (file != null) {
                dataPath = file.getAbsolutePath();
            }
        }
        return dataPath;
    }

    /**
     * 将指定路径文件中的数据读为字符串
     *
     * @param destPath 文件路径
     * @return 字符串
     */
    public static String readFileToString(String destPath) {
        try (FileInputStream inputStream = new FileInputStream(destPath)) {
            // Reads in 8 KB chunks and decodes the whole byte array with the platform default
            // charset; a missing file or a read error is printed and gives null.
            byte[] bs = new byte[8 * 1024];
            int num = 0;
            ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
            while ((num = inputStream.read(bs)) != -1) {
                byteStream.write(bs, 0, num);
            }
            String content = new String(byteStream.toByteArray());
            byteStream.close();
            inputStream.close();
            return content;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 判断 SDCard 是否有效可用
     *
     * @return true 可用, false 不可用
     */
    public static boolean isSdcardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取 SDCard 中 DCIM 目录对应的 File 对象，不可用时返回应用外部文件目录
     *
     * @return DCIM 目录
     */
    public static File getPicturesDir() {
        // Falls back to the app's external files folder when storage is not mounted, so the result
        // is not always the public DCIM folder.
        return isSdcardMounted() ?
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM) :
                LiveCore.getApplication().getExternalFilesDir(null);
    }

    /**
     * 获取文件名称
     *
     * @param filePath 原路径
     * @return 文件名称
     */
    public static String getFileName(String filePath) {
        // With no slash lastIndexOf gives -1, so the whole path is returned; "a/b.jpg" gives
        // "b.jpg".
        return filePath.substring(filePath.lastIndexOf("/") + 1);
    }

    public static String getFileExtension (String filename) {
        if ((filename != null) && (filename.length() > 0)) {
            int i = filename.lastIndexOf('.');

            // "photo.jpg" gives "jpg"; with no dot, or with the dot as the last character as in
            // "photo.", the input is returned unchanged, and so are null and the empty string.
            if ((i >-1) && (i < (filename.length() - 1))) {
                return filename.substring(i+1);
            }
        }
        return filename;
    }

    public static String getImageCachePath(String fileName) {
        Context application = LiveCore.getApplication();
        File cacheDir = application.getExternalCacheDir();
        // Returns an empty string when there is no external cache folder; otherwise "x.png"
        // becomes <cache>/image/x.png, and the image folder is made if needed.
        if (cacheDir != null) {
            String absolutePath = cacheDir.getAbsolutePath();
            File imageDir = new File(absolutePath + File.separator + "image");
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
            return imageDir + File.separator + fileName;
        } else {
            return "";
        }
    }

    public static void saveBitmap(Bitmap bitmap) {
        File file = getPicturesDir();
        if (file != null) {
            // The file is named by the current time in milliseconds; the quality argument of 100
            // has no effect for PNG, which is lossless.
            File imageFile = new File(file, System.currentTimeMillis() + ".png");
            try (FileOutputStream fos = new FileOutputStream(imageFile)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                addToMediaStore(imageFile);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public static void addToMediaStore(File file) {
        // Each outcome shows a toast: one for missing storage, one for a null file, and one for
        // success after the image is inserted into the media store and a scanner broadcast is
        // sent. The caught exceptions only print a stack trace.
        if (!isSdcardMounted()) {
            ToastUtils.showToastRes(R.string.notify_not_found_sdcard);
        } else if (file == null) {
            ToastUtils.showToastRes(R.string.notify_save_image_failed);
        } else {
            Context context = LiveCore.getApplication();
            try {
                MediaStore.Images.Media.insertImage(context.getContentResolver(),
                        file.getAbsolutePath(), file.getName(), null);
                // 最后通知图库更新
                Uri uri = Uri.fromFile(file);
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file));
                intent.setData(uri);
                context.sendBroadcast(intent);
                ToastUtils.showToastRes(R.string.notify_save_image_success);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

}
