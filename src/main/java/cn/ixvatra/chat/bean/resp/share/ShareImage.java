/*
 * Holds a Bitmap through a WeakReference, so getImage returns null once the bitmap has been
 * garbage collected.
 */
package cn.ixvatra.chat.bean.resp.share;

import android.graphics.Bitmap;

import java.lang.ref.WeakReference;

public class ShareImage {
    private WeakReference<Bitmap> image;

    public ShareImage(Bitmap image) {
        this.image = new WeakReference<>(image);
    }

    public Bitmap getImage() {
        return image.get();
    }
}
