/*
 * Lays out up to four square children in a single row, each a quarter of the width left after
 * three gaps of itemSpacing. onMeasure sizes every child to that square and makes the row as tall
 * as one cell. onLayout then places children from the first four indices column by column,
 * skipping GONE ones without leaving a gap.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.ixvatra.chat.R;

public class ArrayImagesView extends ViewGroup {
    private int itemSpacing = 10;

    public ArrayImagesView(Context context) {
        this(context, null);
    }

    public ArrayImagesView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArrayImagesView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ArrayImagesView);
        // Reads the first attribute of the ArrayImagesView styleable as a pixel offset, 10 px when
        // absent.
        itemSpacing = a.getDimensionPixelOffset(0, 10);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Four cells and three gaps share the width: width 1000 and spacing 10 give (1000 - 30) /
        // 4 = 242 per cell.
        int childSize = (width - itemSpacing * 3) / 4;
        int childCount = getChildCount();

            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
                int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(childSize, MeasureSpec.EXACTLY);
                // Every child is measured, including GONE ones and any past the fourth, though at
                // most four are laid out.
                child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
            }

        //height 因为图片的尺寸是1:1 所有高度也设定为size宽度即可
        setMeasuredDimension(width, childSize);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Only the first four child indices are considered; a GONE child among them still uses up
        // one of the four.
        int child = Math.min(4, getChildCount());

        int index = 0;
        for (int i = 0; i < child; i++) {
            View childView = getChildAt(i);
            if (childView.getVisibility() == GONE) {
                continue;
            }
            // index counts only laid-out children, so a GONE child leaves no empty column.
            int mColumn = index % 4;
            int childWidth = childView.getMeasuredWidth();

            int startX = i == 0 ? 0 : itemSpacing * mColumn;
            // Column 2 with cell 242 and spacing 10 starts at 20 + 484 = 504.
            startX += childWidth * mColumn;
            int startY = 0;

            int endX = startX + childWidth;
            // Height is taken from the measured width, keeping each cell square.
            int endY = childWidth + startY;

            childView.layout(startX, startY, endX, endY);
            index++;
        }
    }
}
