/*
 * Frame whose height is its given width times a ratio read from its XML attributes.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.ixvatra.chat.R;

public class WelcomeFrame extends FrameLayout {

    private float widthRatio;

    public WelcomeFrame(Context context) {
        this(context, null);
    }

    public WelcomeFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WelcomeFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.WelcomeFrame);
        // Index 0 of the WelcomeFrame styleable; with no value set the ratio is 1, which gives a
        // square.
        widthRatio = array.getFloat(0, 1);
        array.recycle();
    }

    // height is the measured width scaled by the configured ratio
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        // The compound assignment truncates to int: 1080 at ratio 0.6 gives 648, and 1001 at 0.5
        // gives 500.
        width *= widthRatio;
        // The width spec passes through unchanged while the height is forced EXACTLY, so the frame
        // ends up exactly that tall whatever its children need.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY));
    }
}
