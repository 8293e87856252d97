package cn.ixvatra.chat.utils.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.ixvatra.chat.app.LiveCore;
import cn.ixvatra.chat.utils.common.LogUtils;

public class BitmapUtils {

    /**
     * Decodes a drawable resource of the app with the default options (scaled to the screen
     * density). Returns null for id 0, a resource that is not a bitmap, or when memory runs out.
     */
    public static Bitmap decodeResourceDefault(int resId) {
        if (resId == 0) {
            return null;
        }
        try {
            return BitmapFactory.decodeResource(LiveCore.getApplication().getResources(), resId);
        } catch (OutOfMemoryError error) {
            LogUtils.logError("BitmapUtils", "decode oom " + resId);
            return null;
        }
    }
}
