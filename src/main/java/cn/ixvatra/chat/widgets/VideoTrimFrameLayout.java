package cn.ixvatra.chat.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * The crop screen's preview frame. A finger dragged over it pans the preview inside it: the
 * distances of the drag go to the TrimListener, which moves the preview within what overflows the
 * frame. When the frame itself changes size, the listener is told to reset, since offsets taken in
 * the old size no longer fit.
 */
public class VideoTrimFrameLayout extends FrameLayout {

    public interface TrimListener {

        /**
         * The finger moved by these distances since the last call (GestureDetector's sense: the
         * old position minus the new one).
         */
        void onScroll(float distanceX, float distanceY);

        /**
         * The frame was laid out at a new size.
         */
        void reset();
    }

    private final GestureDetector gestureDetector;
    private TrimListener trimListener;

    public VideoTrimFrameLayout(Context context) {
        this(context, null);
    }

    public VideoTrimFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoTrimFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Taken, so the rest of the gesture comes here.
                return trimListener != null;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (trimListener != null) {
                    trimListener.onScroll(distanceX, distanceY);
                    return true;
                }
                return false;
            }
        });
    }

    public void setTrimListener(TrimListener trimListener) {
        this.trimListener = trimListener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (from 0x0) sets the size the offsets are taken in; later changes undo
        // them.
        if (trimListener != null && oldw > 0 && oldh > 0) {
            trimListener.reset();
        }
    }
}
