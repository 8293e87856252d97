/*
 * Stand-in for DiscreteSeekBar (org.adw.library.widgets.discreteseekbar, not served by any
 * registry): a horizontal seek bar of whole values from 0 to 100. A touch starts tracking, moves
 * the thumb to the finger and ends tracking on release, reporting each step to the
 * OnProgressChangeListener (fromUser true); setProgress reports a change with fromUser false.
 * While tracking, the value is shown above the thumb unless the indicator popup is disabled.
 */
package org.adw.library.widgets.discreteseekbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class DiscreteSeekBar extends View {

    public interface OnProgressChangeListener {

        void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser);

        void onStartTrackingTouch(DiscreteSeekBar seekBar);

        void onStopTrackingTouch(DiscreteSeekBar seekBar);
    }

    /**
     * The range is fixed at 0 to 100 in this stub, unlike the library's DiscreteSeekBar, which
     * lets setMin and setMax or layout attributes change it.
     */
    private static final int MIN = 0;
    private static final int MAX = 100;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    private OnProgressChangeListener listener;
    private boolean indicatorPopupEnabled = true;
    private boolean tracking;
    private int progress;

    public DiscreteSeekBar(Context context) {
        this(context, null);
    }

    /**
     * Only the View base reads attrs here: the seek bar's own layout attributes, such as its
     * minimum, maximum and starting value, are ignored in this stub, unlike the library, which
     * applies them.
     */
    public DiscreteSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * density);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.listener = listener;
    }

    public void setIndicatorPopupEnabled(boolean enabled) {
        this.indicatorPopupEnabled = enabled;
    }

    public void setProgress(int progress) {
        setProgress(progress, false);
    }

    public int getProgress() {
        return progress;
    }

    private void setProgress(int value, boolean fromUser) {
        value = Math.max(MIN, Math.min(MAX, value));
        if (value != progress) {
            progress = value;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(this, value, fromUser);
            }
        }
    }

    private float thumbRadius() {
        return 6 * density;
    }

    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - getPaddingRight() - thumbRadius() - trackLeft());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (200 * density), widthMeasureSpec);
        int height = resolveSize((int) (32 * density) + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float thumbX = trackLeft() + trackWidth() * (progress - MIN) / (MAX - MIN);
        paint.setStrokeWidth(2 * density);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(thumbX, centerY, trackLeft() + trackWidth(), centerY, paint);
        paint.setColor(Color.rgb(0xFE, 0x72, 0xC8));
        canvas.drawLine(trackLeft(), centerY, thumbX, centerY, paint);
        canvas.drawCircle(thumbX, centerY, thumbRadius(), paint);
        if (tracking && indicatorPopupEnabled) {
            canvas.drawText(String.valueOf(progress), thumbX, centerY - thumbRadius() * 2, paint);
        }
    }

    private void trackTo(float x) {
        setProgress(MIN + Math.round((x - trackLeft()) / trackWidth() * (MAX - MIN)), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                tracking = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (listener != null) {
                    listener.onStartTrackingTouch(this);
                }
                trackTo(event.getX());
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                trackTo(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                        trackTo(event.getX());
                    }
                    tracking = false;
                    invalidate();
                    if (listener != null) {
                        listener.onStopTrackingTouch(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }
}
