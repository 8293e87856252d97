package cn.ixvatra.chat.support;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * The display of a screen under test: frames drawn (pagers and lists scroll in View.draw), the
 * main thread's due work run, and the clock moved on 16 ms a frame.
 */
public class Display {

    private final View decor;
    private final Canvas canvas;

    public Display(Activity activity) {
        decor = activity.getWindow().getDecorView();
        canvas = new Canvas(Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888));
    }

    /**
     * One frame: the window drawn, the main thread's due work run, then 16 ms on the clock. The
     * work runs task by task, as views that animate by posting themselves again (pull-to-refresh
     * headers) only finish when the clock moves on.
     */
    public void frame() {
        decor.draw(canvas);
        ShadowPausedLooper main = (ShadowPausedLooper) shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && !main.isIdle(); i++) {
            main.runOneTask();
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
    }

    public void frames(int count) {
        for (int i = 0; i < count; i++) {
            frame();
        }
    }

    /** Frames until the condition holds, while the server answers (20 s at most). */
    public void await(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 20_000;
        while (System.currentTimeMillis() < end) {
            frame();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for " + what);
    }
}
