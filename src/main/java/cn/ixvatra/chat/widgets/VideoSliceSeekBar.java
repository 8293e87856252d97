package cn.ixvatra.chat.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Range slider laid over the crop screen's thumbnail strip. Its two handles mark the start and
 * end of the crop in pixels from this view's left edge, which lines up with the strip's visible
 * left edge (VideoCropLayer adds the strip's scroll offset and divides by the strip's width).
 * Outside the range the strip is dimmed; the range gets a frame. Touches that miss both handles
 * are not taken, so they reach the strip below and scroll it.
 */
public class VideoSliceSeekBar extends View {

    /**
     * Flag passed to onSeekRangeChanged when the left handle moved.
     */
    public static final int FLAG_LEFT = 0;
    /**
     * Flag passed to onSeekRangeChanged when the right handle moved.
     */
    public static final int FLAG_RIGHT = 1;

    /**
     * The shortest range the handles allow once the duration is known.
     */
    private static final int MIN_RANGE_MS = 1000;

    public interface OnSliceSeekBarListener {
        /**
         * Called while a handle is dragged, with both handle positions in pixels and the handle
         * that moved ({@link #FLAG_LEFT} or {@link #FLAG_RIGHT}).
         */
        void onSeekRangeChanged(int leftValue, int rightValue, int flag);

        /**
         * A handle was grabbed.
         */
        void onTouchDown();

        /**
         * The grabbed handle was let go.
         */
        void onTouchUp();
    }

    private final Paint shadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private final float handleWidth;
    private final float frameWidth;
    private final float touchSlop;

    private int leftValue;
    /**
     * -1 until the first layout puts the right handle at the right edge.
     */
    private int rightValue = -1;
    private int duration;
    private int dragging = -1;
    private float lastX;
    private OnSliceSeekBarListener listener;

    public VideoSliceSeekBar(Context context) {
        this(context, null);
    }

    public VideoSliceSeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoSliceSeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        handleWidth = 12 * density;
        frameWidth = 2 * density;
        touchSlop = 16 * density;
        shadePaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(frameWidth);
        handlePaint.setColor(Color.WHITE);
    }

    public void setSeekBarChangeListener(OnSliceSeekBarListener listener) {
        this.listener = listener;
    }

    /**
     * The left handle's position in pixels from the left edge.
     */
    public int getLeftValue() {
        return leftValue;
    }

    /**
     * The right handle's position in pixels from the left edge (the view's width until moved).
     */
    public int getRightValue() {
        return rightValue < 0 ? getWidth() : rightValue;
    }

    /**
     * The video's duration in milliseconds, the whole width of the strip. It only sets how close
     * the handles may come (one second of video, never less than two handle widths); the range
     * is widened when it is already narrower. No callback is made.
     */
    public void setDuration(int duration) {
        this.duration = duration;
        int width = getWidth();
        if (width > 0 && rightValue >= 0 && rightValue - leftValue < minGap()) {
            rightValue = Math.min(width, leftValue + minGap());
            leftValue = Math.max(0, rightValue - minGap());
        }
        invalidate();
    }

    private int minGap() {
        int gap = (int) (handleWidth * 2);
        int width = getWidth();
        if (duration > 0 && width > 0) {
            gap = Math.max(gap, (int) ((long) width * MIN_RANGE_MS / duration));
        }
        return Math.min(gap, width);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The first layout (or a handle left beyond a narrower width) puts the right handle at
        // the right edge.
        if (rightValue < 0 || rightValue > w) {
            rightValue = w;
        }
        if (leftValue > rightValue - minGap()) {
            leftValue = Math.max(0, rightValue - minGap());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int left = getLeftValue();
        int right = getRightValue();
        // Dimmed outside the range.
        if (left > 0) {
            canvas.drawRect(0, 0, left, height, shadePaint);
        }
        if (right < width) {
            canvas.drawRect(right, 0, width, height, shadePaint);
        }
        // Frame along the top and bottom of the range.
        float half = frameWidth / 2;
        canvas.drawLine(left, half, right, half, framePaint);
        canvas.drawLine(left, height - half, right, height - half, framePaint);
        // The handles sit inside the range, against its edges.
        float radius = handleWidth / 3;
        rect.set(left, 0, left + handleWidth, height);
        canvas.drawRoundRect(rect, radius, radius, handlePaint);
        rect.set(right - handleWidth, 0, right, height);
        canvas.drawRoundRect(rect, radius, radius, handlePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = findHandle(x);
                if (dragging < 0) {
                    return false;
                }
                lastX = x;
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onTouchDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging >= 0) {
                    int dx = (int) (x - lastX);
                    moveHandle(dragging, dx);
                    lastX += dx;
                }
                return dragging >= 0;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging >= 0) {
                    dragging = -1;
                    if (listener != null) {
                        listener.onTouchUp();
                    }
                    return true;
                }
                return false;
            default:
                return dragging >= 0;
        }
    }

    /**
     * The handle under x (FLAG_LEFT or FLAG_RIGHT), the nearer one when both are in reach, or -1.
     */
    private int findHandle(float x) {
        float leftCenter = getLeftValue() + handleWidth / 2;
        float rightCenter = getRightValue() - handleWidth / 2;
        float toLeft = Math.abs(x - leftCenter);
        float toRight = Math.abs(x - rightCenter);
        float reach = handleWidth / 2 + touchSlop;
        if (toLeft > reach && toRight > reach) {
            return -1;
        }
        return toLeft <= toRight ? FLAG_LEFT : FLAG_RIGHT;
    }

    private void moveHandle(int handle, int dx) {
        if (dx == 0) {
            return;
        }
        int width = getWidth();
        int right = getRightValue();
        int gap = minGap();
        if (handle == FLAG_LEFT) {
            int value = Math.max(0, Math.min(leftValue + dx, right - gap));
            if (value == leftValue) {
                return;
            }
            leftValue = value;
        } else {
            int value = Math.min(width, Math.max(right + dx, leftValue + gap));
            if (value == right) {
                return;
            }
            rightValue = value;
        }
        invalidate();
        if (listener != null) {
            listener.onSeekRangeChanged(getLeftValue(), getRightValue(), handle);
        }
    }
}
