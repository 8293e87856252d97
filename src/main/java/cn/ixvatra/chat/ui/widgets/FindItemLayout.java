/*
 * Forces a relative layout's height to a fixed multiple of its available width and ignores the
 * height the parent offers.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class FindItemLayout extends RelativeLayout {

    public FindItemLayout(Context context) {
        this(context, null);
    }

    public FindItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FindItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        // Example: a width of 100 px gives 178.60962, cast down to 178 px; both sizes are passed
        // on as EXACTLY, so the children are measured against them.
        int measureHeight = (int) (1.7860962F * measureWidth);
        super.onMeasure(MeasureSpec.makeMeasureSpec(measureWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measureHeight, MeasureSpec.EXACTLY));
    }
}
