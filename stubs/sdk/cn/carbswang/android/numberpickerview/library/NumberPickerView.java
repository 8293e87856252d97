/*
 * Stand-in for NumberPickerView (cn.carbswang.android.numberpickerview.library, not served by any
 * registry): a vertical picker of an int value between min and max, shown as its label from the
 * displayed values (label value - min) or as the number. Three rows show the values before, at and
 * after the picked one. Dragging up by a row's height picks the next value, down the previous; a
 * tap on the upper or lower row picks that value. Values stay within min..max.
 */
package cn.carbswang.android.numberpickerview.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public class NumberPickerView extends View {

    private static final int SHOWN_ROWS = 3;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float textSize;
    private final int touchSlop;
    private String[] displayedValues;
    private int minValue;
    private int maxValue;
    private int value;
    private float downY;
    private int downValue;
    private boolean dragging;

    public NumberPickerView(Context context) {
        this(context, null);
    }

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setDisplayedValues(String[] displayedValues) {
        this.displayedValues = displayedValues;
        invalidate();
    }

    public void setMinValue(int minValue) {
        this.minValue = minValue;
        setValue(value);
    }

    public void setMaxValue(int maxValue) {
        this.maxValue = maxValue;
        setValue(value);
    }

    public void setValue(int value) {
        this.value = Math.max(minValue, Math.min(maxValue, value));
        invalidate();
    }

    public int getValue() {
        return value;
    }

    private String label(int value) {
        int index = value - minValue;
        if (displayedValues != null && index >= 0 && index < displayedValues.length) {
            return displayedValues[index];
        }
        return String.valueOf(value);
    }

    private float rowHeight() {
        return getHeight() > 0 ? getHeight() / (float) SHOWN_ROWS : textSize * 2.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (textSize * 6), widthMeasureSpec);
        int height = resolveSize((int) (textSize * 2.5f * SHOWN_ROWS), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float row = rowHeight();
        for (int i = -1; i <= 1; i++) {
            int shown = value + i;
            if (shown < minValue || shown > maxValue) {
                continue;
            }
            paint.setTextSize(i == 0 ? textSize * 1.25f : textSize);
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            float centerY = row * (i + 1) + row / 2;
            canvas.drawText(label(shown), getWidth() / 2f, centerY - (paint.ascent() + paint.descent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downValue = value;
                dragging = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = downY - event.getY();
                if (Math.abs(dy) > touchSlop) {
                    dragging = true;
                }
                if (dragging) {
                    setValue(downValue + Math.round(dy / rowHeight()));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    int row = (int) (event.getY() / rowHeight());
                    setValue(value + Math.max(-1, Math.min(1, row - 1)));
                }
                return true;
            default:
                return true;
        }
    }
}
