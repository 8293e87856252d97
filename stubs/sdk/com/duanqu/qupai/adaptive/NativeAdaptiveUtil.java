/*
 * Stand-in for the Aliyun short-video SDK (vendor AARs on the vendor's own repository only):
 * the device check of the Qupai native layer. The JVM needs no transcoding before an upload, so
 * the device decoder is always reported usable.
 */
package com.duanqu.qupai.adaptive;

public class NativeAdaptiveUtil {

    public static boolean isDeviceDecoderEnable() {
        return true;
    }
}
