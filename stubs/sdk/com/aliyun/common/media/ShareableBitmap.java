/*
 * Stand-in for the Aliyun short-video SDK (vendor AARs on the vendor's own repository only):
 * a video frame handed out as a Bitmap.
 */
package com.aliyun.common.media;

import android.graphics.Bitmap;

public class ShareableBitmap {

    private final Bitmap data;

    public ShareableBitmap(Bitmap data) {
        this.data = data;
    }

    public Bitmap getData() {
        return data;
    }
}
