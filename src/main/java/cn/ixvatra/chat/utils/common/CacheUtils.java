/*
 * Measures and clears the app's internal cache directory and, when external storage is mounted,
 * its external cache directory as well. getCacheSize sums file lengths recursively through
 * calculateFileSize and turns the byte total into text with formatSize. clearCache removes both
 * trees through the recursive delete.
 */
package cn.ixvatra.chat.utils.common;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

public class CacheUtils {
    /**
     * 计算app cache大小
     *
     * @param context
     * @return
     */
    public static String getCacheSize(Context context) {
        long countsize = calculateFileSize(context.getCacheDir());
        // The external directory is counted only when storage reports MEDIA_MOUNTED. If
        // getExternalCacheDir still returns null, calculateFileSize catches the failure and adds
        // 0.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            countsize += calculateFileSize(context.getExternalCacheDir());

        return formatSize(countsize);
    }

    public static void clearCache(Context context) {
        // delete removes the cache directory itself as well as its contents.
        delete(context.getCacheDir());
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
            delete(context.getExternalCacheDir());
    }

    /**
     * Wraps the path string in a File and hands it to the File overload below.
     */
    public static boolean delete(String dir) {
        File file = new File(dir);
        return delete(file);
    }

    public static boolean delete(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            // Depth-first: children are deleted first, so each directory is empty when its own
            // delete runs. The first child that fails stops the walk and returns false, leaving
            // the remaining entries in place.
            for (int i = 0; i < children.length; i++) {
                boolean success = delete(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        // A plain file skips the loop and is deleted here. A null argument returns false.
        return dir != null && dir.delete();
    }

    public static long calculateFileSize(File f) {
        long count = 0;
        try {
            // listFiles returns null for a non-directory or unreadable path. The resulting
            // exception is caught below, and whatever was summed so far is returned.
            File[] flist = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    // Subdirectories recurse, so the count is the total length of every file in
                    // the tree. Directory entries themselves add nothing.
                    count = count + calculateFileSize(flist[i]);
                } else {
                    count = count + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * 格式化单位
     *
     * @param size
     * @return
     */
    public static String formatSize(double size) {
        // Each unit is 1024 of the one before it. Example: 1536 bytes gives 1.5 KB, which is under
        // 1 MB, so the result is "1.50KB".
        double kiloByte = size / 1024;
        if (kiloByte < 1) {
            // Anything under 1024 bytes, including 0, is shown as 0KB.
            return "0KB";
        }

        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Double.toString gives BigDecimal the shortest decimal form of the double, which is
            // then rounded half-up to two places. For example, 5,242,880 bytes reaches the MB
            // branch as 5.0 and prints "5.00MB".
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }

        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }

        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // There is no larger unit, so 1024 GB and above is always printed in TB, for example 2048
        // GB as "2.00TB".
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

}
