/*
 * Maps animator progress to a 1-based frame number, and each time that number rises it loads the
 * frame's bitmap and hands it to the listener. The bitmap comes from the ImageLoader cache, or is
 * decoded from disk and then cached. The returned frame number is the animated value.
 */
package cn.ixvatra.chat.module.live.anim;

import android.animation.TypeEvaluator;
import android.graphics.Bitmap;

import cn.ixvatra.chat.utils.image.ImageLoader;
import cn.ixvatra.chat.utils.image.ImageUtils;

import java.lang.ref.WeakReference;

public class FrameEvaluator implements TypeEvaluator {

    private Bitmap frame;
    /**
     * Weak, so an animator holding this evaluator does not keep the listener alive; once the
     * listener is gone, frames are counted but not loaded.
     */
    private WeakReference<FrameListener> listenerRef;
    private String pathPattern;
    private int lastFrame = -1;

    public FrameEvaluator(FrameListener frameListener, String pathPattern) {
        this.listenerRef = new WeakReference<>(frameListener);
        this.pathPattern = pathPattern;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        return computeFrame(fraction, (Integer) startValue, (Integer) endValue);
    }

    public Integer computeFrame(float fraction, Integer startValue, Integer endValue) {
        // Example: start 0, end 24 and fraction 0.5 give 12 + 1, so frame 13.
        int startInt = startValue;
        // 根据进度计算当前帧序号（从1开始）
        int curFrame = (int) (startInt + fraction * (endValue - startInt)) + 1;
        if (curFrame > lastFrame) {
            lastFrame = curFrame;
            FrameListener listener = listenerRef.get();
            if (listener != null) {
                String currentPath = String.format(pathPattern, curFrame);
                frame = ImageLoader.getInstance().getBitmap(currentPath);
                if (frame == null) {
                    frame = ImageUtils.decodeFileSafely(currentPath, 2);
                    ImageLoader.getInstance().putBitmap(currentPath, frame);
                }
                listener.showFrame(frame);
            }
        } else {
            // A number that does not rise, as when a repeat restarts, resets lastFrame so the next
            // call loads whatever frame it computes.
            lastFrame = -1;
        }
        return curFrame;
    }
}
