/*
 * Checks an array of permission results.
 */
package cn.ixvatra.chat.utils.common;

import android.content.pm.PackageManager;

public class PermissionUtils {

    /**
     * 是否都授权
     *
     * @param grantResults 权限
     * @return 是否都授权
     */
    public static boolean allGranted(int[] grantResults) {
        // An empty or null array counts as not granted; otherwise every entry must be
        // PERMISSION_GRANTED, so {GRANTED, DENIED} counts 1 of 2 and gives false.
        if (grantResults == null ||
                grantResults.length == 0) {
            return false;
        }
        int grantedCount = 0;
        // 授权后赋予的权限数组
        for (int grantResult : grantResults) {
            // 如果等于 `PackageManager.PERMISSION_GRANTED`，说明授权成功
            if (grantResult == PackageManager.PERMISSION_GRANTED) {
                grantedCount++;
            }
        }
        return grantedCount == grantResults.length;
    }

}
