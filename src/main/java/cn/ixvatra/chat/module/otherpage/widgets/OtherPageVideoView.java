/*
 * Lays out at most four children in a single row of equal squares, separated by a fixed spacing.
 * Their size is derived from the width offered by the parent.
 */
package cn.ixvatra.chat.module.otherpage.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.R;

import org.evvovo.common.utils.ResourceUtils;

public class OtherPageVideoView extends ViewGroup {

    /**
     * Spacing is read from a dimension resource when the view is constructed.
     */
    private int spacing = ResourceUtils.getDimenPixelOffset(R.dimen.px_20);

    public OtherPageVideoView(Context context) {
        super(context);
    }

    public OtherPageVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtherPageVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int totalWidth = MeasureSpec.getSize(widthMeasureSpec);

        // Three gaps are subtracted before dividing by four. For example, a 1080px width with 20px
        // spacing gives (1080 - 60) / 4 = 255px per child.
        int childW = (totalWidth - spacing * 3) / 4;
        int childTotalW = MeasureSpec.makeMeasureSpec(childW, MeasureSpec.EXACTLY);
        // Children beyond the fourth are neither measured nor laid out, so they are not shown.
        int childCount = Math.min(getChildCount(), 4);
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            child.measure(childTotalW, childTotalW);
        }
        // The row height is one child's side length, so the whole view is one square tall.
        setMeasuredDimension(widthMeasureSpec, MeasureSpec.makeMeasureSpec(childW, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childCount = Math.min(getChildCount(), 4);
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();

            // 起始坐标
            int startX = i * w + spacing * i;
            // startX equals i * (w + spacing); with 255px children and 20px spacing, the left
            // edges fall at 0, 275, 550 and 825.
            child.layout(startX, 0, startX + w, h);
        }
    }
}
