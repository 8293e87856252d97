/*
 * Integer codes for edit resolution, 0 to 3, and aspect ratio, 0 to 2; VideoParam's defaults use
 * resolution 0 and ratio 2.
 */
package cn.ixvatra.chat.bean;

/**
 * 视频编辑参数
 */
public interface VideoParamType {
    /*
     * 视频编辑分辨率配置
     */

    int RESOLUTION_360P = 0;
    int RESOLUTION_480P = 1;
    int RESOLUTION_540P = 2;
    int RESOLUTION_720P = 3;

    /*
     * 视频编辑比例配置
     */

    /**
     * 3：4
     */
    int RATIO_MODE_3_4 = 0;
    /**
     * 1：1
     */
    int RATIO_MODE_1_1 = 1;
    /**
     * 9：16
     */
    int RATIO_MODE_9_16 = 2;
}
