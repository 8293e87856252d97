/*
 * Stand-in for the Sina Weibo SDK 3.x (the served Weibo SDK has another API): an image a Weibo
 * message shares.
 */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class ImageObject extends BaseMediaObject {

    public byte[] imageData;

    /** Keeps the image as JPEG bytes; null clears it. */
    public void setImageObject(Bitmap bitmap) {
        imageData = jpeg(bitmap);
    }
}
