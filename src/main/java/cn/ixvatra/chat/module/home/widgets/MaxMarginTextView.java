/*
 * Text view that caps its measured width at half the screen width minus a margin. The margin comes
 * from the first attribute of its MaxMarginTextView styleable.
 */
package cn.ixvatra.chat.module.home.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.utils.common.DeviceUtils;

/**
 * 具有最大Margin的TextView
 */

public class MaxMarginTextView extends AppCompatTextView {

    private int maxMargin;

    /**
     * Captured once at construction.
     */
    private int screenWidth;

    public MaxMarginTextView(Context context) {
        this(context, null);
    }

    public MaxMarginTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxMarginTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        screenWidth = DeviceUtils.getScreenWidth();
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MaxMarginTextView);
        // Index 0 is the first attribute in the styleable, and the margin is 0 px when the
        // attribute is absent.
        maxMargin = typedArray.getDimensionPixelOffset(0, 0);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int specWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Example: a 1080 px screen and a 100 px maxMargin give 440. A parent offering 600 px then
        // yields AT_MOST 440, and an UNSPECIFIED parent also gets 440.
        int workWidth = (screenWidth / 2) - maxMargin;
        int finalWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? workWidth : Math.min(workWidth, specWidth);
        // The parent's mode is replaced by AT_MOST, so even under an EXACTLY spec the text may
        // measure narrower than the cap.
        super.onMeasure(MeasureSpec.makeMeasureSpec(finalWidth, MeasureSpec.AT_MOST), heightMeasureSpec);
    }
}
