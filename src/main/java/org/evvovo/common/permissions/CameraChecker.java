/*
 * Reports whether the camera can be used. On API 23 and above it returns true without checking.
 * Below that it opens the camera, writes its parameters back and releases it, and any exception
 * means unavailable.
 */
package org.evvovo.common.permissions;

import android.hardware.Camera;
import android.os.Build;

public class CameraChecker {


    public static boolean isCameraAvailable() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return true;
        }

        Camera camera = null;
        try {
            camera = Camera.open();
            camera.setParameters(camera.getParameters());
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
        return true;
    }
}
