/*
 * A ProgressBar that serves as its own animation interpolator. It returns each input unchanged, so
 * the animation runs at a constant rate, and logs every value; onDraw only delegates to the
 * superclass.
 */
package cn.ixvatra.chat.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.ProgressBar;

import cn.ixvatra.chat.utils.common.LogUtils;

/**
 * @function:进度条
 */

public class VideoPlayProgressBar extends ProgressBar implements Interpolator{

    public VideoPlayProgressBar(Context context) {
        this(context, null);
    }

    public VideoPlayProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoPlayProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs,defStyleAttr);
        setInterpolator(this);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public float getInterpolation(float input) {
        LogUtils.logDebugObject("VideoPlayProgressBar", "input " + input);
        return input;
    }
}
