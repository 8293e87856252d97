/*
 * A Glide bitmap transformation that shrinks an image to fit inside 360 by 540 pixels and then
 * blurs it with radius 50.
 */
package cn.ixvatra.chat.utils.image;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 二次处理的Transformation
 */

public class ScaledBitmapTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation{
    private float maxWidth = 360f;
    private float maxHeight = 540f;

    private String cacheKey;

    public ScaledBitmapTransformation(Context context, String cacheKey) {
        super(context);
        this.cacheKey = cacheKey;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap scaleResult = null;
        try {
            // On OutOfMemoryError the result is whatever step last succeeded: the scaled but
            // unblurred bitmap, or null if scaling itself failed.
            float scale = computeScale(toTransform.getWidth(), toTransform.getHeight());
            scaleResult = ImageUtils.scaleBitmap(toTransform, scale, scale);
            scaleResult = ImageUtils.fastBlur(scaleResult, 50);
        } catch (OutOfMemoryError error) {
            error.printStackTrace();
        }
        return scaleResult;
    }

    private float computeScale(int width, int height) {
        // The smaller ratio wins so both sides fit. For example, 1080x1920 gives 0.333 and 0.281,
        // so the scale is 0.281, about 304x540. An image already inside the box keeps scale 1 and
        // is never enlarged.
        float scaleX = maxWidth / width;
        float scaleY = maxHeight / height;
        float scale = Math.min(scaleX, scaleY);
        if (scale >= 1) {
            scale = 1f;
        }
        return scale;
    }

    @Override
    public String getId() {
        return String.valueOf(System.currentTimeMillis());
    }


}
