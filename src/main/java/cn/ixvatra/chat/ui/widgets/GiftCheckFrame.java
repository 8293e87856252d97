/*
 * Lays out gift item views from a BaseAdapter as a grid of four columns and two rows and reports
 * taps together with this frame's page index. setAdapter adds one child per item, tagging each
 * with its position and item and making this frame its click listener. onMeasure divides the given
 * size into equal cells, and onLayout places children row by row. onClick marks the tapped view
 * selected and forwards page index, position and item; other cells keep their selection unless the
 * caller changes it through setItemSelected.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.GiftResp;

public class GiftCheckFrame extends ViewGroup implements View.OnClickListener {

    /**
     * Static, so the column count is shared by every instance.
     */
    private static int columnCount = 4;

    private int pageIndex;

    private OnItemSelectListener itemSelectListener;

    public GiftCheckFrame(Context context) {
        this(context, null);
    }

    public GiftCheckFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftCheckFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        // Example: 720 by 400 px gives cells of 180 by 200 px; items after the eighth land in a
        // third row, below the measured height.
        int childWidth = measureWidth / columnCount;
        int childHeight = measureHeight / 2;
        int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
        measureChildren(childWidthSpec, childHeightSpec);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0, count = getChildCount(); i < count; i++) {
            // x holds the row and y the column: child 5 gets row 1 and column 1, so left =
            // childWidth and top = childHeight.
            int x = i / columnCount;
            int y = i % columnCount;
            View child = getChildAt(i);
            int childWidth = child.getMeasuredWidth();
            int childHeight = child.getMeasuredHeight();
            child.layout(y * childWidth,
                    x * childHeight,
                    (y + 1) * childWidth,
                    (x + 1) * childHeight);
        }
    }

    public void setAdapter(BaseAdapter adapter) {
        for (int i = 0, count = adapter.getCount(); i < count; i++) {
            // Views are always built without a convertView, and calling setAdapter again appends
            // more children after the existing ones.
            View view = adapter.getView(i, null, this);
            view.setTag(i);
            // onClick casts this tag to GiftResp and the plain tag to Integer, so the adapter's
            // items must be GiftResp objects.
            view.setTag(R.id.item_gift, adapter.getItem(i));
            view.setOnClickListener(this);
            // The layout params are never read, because onMeasure gives every child the exact cell
            // size.
            addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * position must be an existing child index, since the returned child is used without a null
     * check.
     */
    public View setItemSelected(int position, boolean selected) {
        View view = getChildAt(position);
        view.setSelected(selected);
        return view;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public void setOnItemSelectListener(OnItemSelectListener listener) {
        this.itemSelectListener = listener;
    }

    @Override
    public void onClick(View view) {
        // Only the tapped view is marked; a previously selected cell stays selected.
        view.setSelected(true);
        if (itemSelectListener != null) {
            itemSelectListener.onItemSelect(pageIndex, (Integer) view.getTag(), (GiftResp) view.getTag(R.id.item_gift));
        }
    }

    public interface OnItemSelectListener {
        void onItemSelect(int pageIndex, int itemIndex, GiftResp giftModel);
    }
}
