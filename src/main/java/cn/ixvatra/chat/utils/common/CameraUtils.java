/*
 * Tests camera availability. From Android M on, it returns true without touching the camera. Below
 * M, it opens the default camera, reads its parameters and writes them back; any exception there
 * means unavailable, and an opened camera is released.
 */
package cn.ixvatra.chat.utils.common;

import android.hardware.Camera;
import android.os.Build;

public class CameraUtils {

    public static boolean isCameraAvailable() {
        boolean available = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            Camera mCamera = null;
            try {
                mCamera = Camera.open();
                Camera.Parameters mParameters = mCamera.getParameters();
                mCamera.setParameters(mParameters);
            } catch (Exception e) {
                available = false;
            }
            if (mCamera != null)
                mCamera.release();
        }
        return available;
    }
}
