/*
 * Plays a looping bitmap frame animation on a transparent TextureView while its window is visible.
 * An RxJava interval ticks off the main thread. Each tick picks a frame index, decodes that
 * frame's drawable into bitmapCache on first use and draws it scaled onto a locked canvas. Hiding
 * the window disposes the interval, then recycles and clears every cached bitmap. bitmapCache is
 * shared by the tick thread and the UI thread, and it is only touched under its own lock.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.TextureView;
import android.view.View;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.image.BitmapUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.evvovo.common.base.BaseObserver;

public class ConnectView extends TextureView {

    private Disposable frameSubscription;
    private Paint paint = new Paint();
    /**
     * Keyed by frame index 0 to 104; stopAnimation recycles every entry and then empties the map.
     */
    private Map<Integer, Bitmap> bitmapCache = new HashMap<>();
    private Matrix matrix = new Matrix();
    /**
     * Size of the dirty rectangle each frame locks, matching the dimensions the matrix scales to.
     */
    private int frameWidth = ResUtils.getDimenPixelOffset(R.dimen.px_398);
    private int frameHeight = ResUtils.getDimenPixelOffset(R.dimen.px_269);

    public ConnectView(Context context) {
        this(context, null);
    }

    public ConnectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ConnectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Non-opaque so transparent pixels in the frames show whatever lies behind the view.
        setOpaque(false);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // INVISIBLE and GONE alike stop the animation and free the frames.
        if (visibility == View.VISIBLE) startAnimation();
        else stopAnimation();
    }

    private void stopAnimation() {
        if (frameSubscription != null && !frameSubscription.isDisposed()) {
            // Disposed before the bitmaps are recycled, so no new tick starts on a frame about to
            // be freed.
            frameSubscription.dispose();
            frameSubscription = null;
        }
        // Taking the same lock as onTick lets a frame already being drawn finish before its bitmap
        // is recycled.
        synchronized (bitmapCache) {
            try {
                Set<Map.Entry<Integer, Bitmap>> cacheValues = bitmapCache.entrySet();
                for (Map.Entry<Integer, Bitmap> bitmapEntry : cacheValues) {
                    Bitmap bitmap = bitmapEntry.getValue();
                    recycleBitmap(bitmap);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            bitmapCache.clear();
        }
    }

    private void startAnimation() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Reads only the size of the first heart frame, without allocating pixels; that size sets
        // the scale used for every frame.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.drawable.anim_heart_1, options);
        int w = options.outWidth;
        int h = options.outHeight;
        // The scale maps that frame onto the px_398 by px_269 area, so a frame half as wide is
        // drawn at twice its width; a frame reporting no size is drawn unscaled.
        if (w > 0 && h > 0) {
            float wScale = ResUtils.getDimen(R.dimen.px_398) / w;
            float hScale = ResUtils.getDimen(R.dimen.px_269) / h;
            matrix.setScale(wScale, hScale);
        } else matrix.setScale(1f, 1f);

        // 每15毫秒绘制一帧，共105帧循环
        frameSubscription = Observable.interval(15L, TimeUnit.MILLISECONDS).subscribeWith(new BaseObserver() {
            @Override
            public void onNext(Object value) {
                onTick((Long) value);
            }

            public void onTick(Long tick) {

                int count = 105;
                // tick counts up from 0, so indices run 0 to 104 and wrap; at 15 ms per tick one
                // loop lasts 1575 ms.
                int tickIndex = (int) (tick % count);
                synchronized (bitmapCache) {
                    Bitmap bitmap = bitmapCache.get(tickIndex);
                    // Decodes a frame only on its first use after start, or if its cached bitmap
                    // was recycled.
                    if (bitmap == null || bitmap.isRecycled()) {
                        // Frames are found by resource name, so the drawables must be named
                        // anim_heart_ followed by the index.
                        String assetTag = "anim_heart_" + (tickIndex);
                        int resId = ResUtils.getDrawableResId(assetTag);
                        bitmap = BitmapUtils.decodeResourceDefault(resId);
                        bitmapCache.put(tickIndex, bitmap);
                    }
                    drawFrame(bitmap, tickIndex);
                }
            }

        });
    }

    private void drawFrame(Bitmap bitmap, int tickIndex) {
        Canvas canvas = lockCanvas(new Rect(0, 0, frameWidth, frameHeight));
        if (canvas != null) {
            if (bitmap != null && !bitmap.isRecycled()) {
                // Clears the previous frame first, since the view is transparent and frames would
                // otherwise pile up.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                canvas.drawBitmap(bitmap, matrix, paint);
            }
        }
        unlockCanvasAndPost(canvas);
        LogUtils.logDebugObject("ContentView", "draw bitmap: " + canvas + " " + bitmap + " " + tickIndex);
    }

    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
