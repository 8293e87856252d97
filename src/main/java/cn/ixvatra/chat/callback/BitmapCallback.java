/*
 * Single-method callback that is handed a loaded Bitmap.
 */
package cn.ixvatra.chat.callback;

import android.graphics.Bitmap;

public interface BitmapCallback {

    void onBitmapLoaded(Bitmap bitmap);
}
