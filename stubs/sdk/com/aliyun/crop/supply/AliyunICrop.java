/*
 * Stand-in for the Aliyun short-video SDK (vendor AARs on the vendor's own repository only):
 * a video cropper, made by AliyunCropCreator.
 */
package com.aliyun.crop.supply;

import com.aliyun.crop.struct.CropParam;

public interface AliyunICrop {

    void setCropParam(CropParam param);

    void setCropCallback(CropCallback callback);

    void startCrop();

    void cancel();

    /** The video's duration in microseconds; 0 when it can't be read. */
    long getVideoDuration(String path);
}
