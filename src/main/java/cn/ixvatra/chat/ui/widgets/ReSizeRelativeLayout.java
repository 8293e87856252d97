/*
 * A relative layout that notifies an optional listener whenever its measured height differs from
 * the previous measure pass. The stored width and height are refreshed on every pass, after any
 * callback and before normal measuring continues.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ReSizeRelativeLayout extends RelativeLayout {

    private int lastWidth;
    private int lastHeight;

    private OnResizeListener resizeListener;

    public ReSizeRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ReSizeRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ReSizeRelativeLayout(Context context) {
        this(context, null);
    }

    public void setOnResizeListener(OnResizeListener listener) {
        this.resizeListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // Width changes alone never trigger the callback. Example: a height going from 2000 to
        // 1200 yields 800, so smallerChange is false; 2000 to 1900 yields 100, so it is true.
        int change = Math.abs(height - lastHeight);

        if (resizeListener != null && change > 0) {
            resizeListener.onResize(change < 200, width, height, lastWidth, lastHeight);
        }

        // These are kept up to date with or without a listener, so the first callback after
        // setOnResizeListener uses the latest size. A first pass reports an old size of 0 by 0.
        lastWidth = width;
        lastHeight = height;

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public interface OnResizeListener {
        /**
         * 视图发生尺寸变化
         * @param smallerChange 是否变化较小
         */
        void onResize(boolean smallerChange, int width, int height, int oldWidth, int oldHeight);
    }

}
