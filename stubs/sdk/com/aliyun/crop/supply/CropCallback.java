/*
 * Stand-in for the Aliyun short-video SDK (vendor AARs on the vendor's own repository only):
 * what a crop reports, from the crop's own thread.
 */
package com.aliyun.crop.supply;

public interface CropCallback {

    void onProgress(int percent);

    void onError(int code);

    /** duration: the length of the cropped range, in microseconds. */
    void onComplete(long duration);

    void onCancelComplete();
}
