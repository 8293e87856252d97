/*
 * Lays out adapter-supplied child views left to right, wrapping to a new row when the next child
 * would overflow the padded width, unless the max-lines attribute turns wrapping off. setAdapter
 * fills the children through populateViews and registers an AdapterObserver that rebuilds them on
 * every data change, and onDetachedFromWindow unregisters it. onMeasure and onLayout walk the
 * children with the same overflow test, so the measured height matches the rows that onLayout
 * places.
 */
package cn.ixvatra.chat.module.assess.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

import cn.ixvatra.chat.R;

/**
 * 评价组合，设置max就不换行了
 */

public class AssessFrame extends ViewGroup {

    private int horizontalSpacing = 0;
    private int verticalSpacing = 0;
    /**
     * Only compared against Integer.MAX_VALUE: that default keeps wrapping on, and any other value
     * keeps every child on the first row; the count itself is never used as a limit.
     */
    private int maxLines;
    private Adapter adapter;
    private AdapterObserver adapterObserver;

    public AssessFrame(Context context) {
        this(context, null);
    }

    public AssessFrame(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AssessFrame(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    /**
     * 获取自定义属性
     */
    private void readAttributes(AttributeSet attributeSet) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, R.styleable.AssessFrame);
        // Indices 0 to 2 are positions within R.styleable.AssessFrame, so they follow the
        // attribute order declared there; missing attributes fall back to 0 spacing and unlimited
        // lines.
        this.horizontalSpacing = typedArray.getDimensionPixelOffset(0, 0);
        this.verticalSpacing = typedArray.getDimensionPixelOffset(1, 0);
        this.maxLines = typedArray.getInt(2, Integer.MAX_VALUE);
        typedArray.recycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (adapter != null && adapterObserver != null) {
            adapter.unregisterDataSetObserver(adapterObserver);
            adapterObserver = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 注册数据更新监听
     */
    private void registerObserver() {
        if (this.adapter != null) {
            // A fresh observer is created on each call and kept in the field so
            // onDetachedFromWindow can unregister it.
            adapterObserver = new AdapterObserver();
            adapter.registerDataSetObserver(adapterObserver);
        }
    }

    /**
     * 设置适配器
     */
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        registerObserver();
        populateViews();
    }

    /**
     * 添加内容
     */
    private void populateViews() {
        if (adapter != null) {
            // Rebuilds from scratch: all children are removed and each item is inflated again with
            // a null convertView, so no views are reused between updates.
            this.removeAllViews();
            int size = adapter.getCount();
            for (int i = 0; i < size; i++) {
                View view = adapter.getView(i, null, this);
                this.addView(view);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int childCount = this.getChildCount();
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();
        int paddingTop = this.getPaddingTop();
        int paddingBottom = this.getPaddingBottom();
        int newWidth = width - paddingLeft - paddingRight;
        int widthUsed = 0;
        int totalHeight = 0;
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int childMeasureWidth = child.getMeasuredWidth(); // 子View的宽
            int childMeasureHeight = child.getMeasuredHeight(); // 子View的高
            // A row's height is taken from the child that starts it, not from the tallest child in
            // the row; the first row uses child 0.
            if (i == 0) {
                totalHeight = childMeasureHeight;
            }
            // 记录本行已用的控件宽度以及所占的高度
            if (widthUsed + childMeasureWidth > newWidth && maxLines == Integer.MAX_VALUE) {
                totalHeight += verticalSpacing + childMeasureHeight;
                widthUsed = 0;
            }
            widthUsed += childMeasureWidth + horizontalSpacing;
        }
        // Width is the spec size whatever the spec mode; with no children the height is just the
        // vertical padding.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), totalHeight + paddingTop + paddingBottom);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = this.getPaddingLeft();
        int paddingRight = this.getPaddingRight();
        int paddingTop = this.getPaddingTop();
        int childCount = this.getChildCount();
        int width = r - l - paddingLeft - paddingRight;
        int initLeft = 0;
        int initTop = 0;
        for (int i = 0; i < childCount; i++) {
            View childView = this.getChildAt(i);
            int childMeasureWidth = childView.getMeasuredWidth(); // 子View的宽
            int childMeasureHeight = childView.getMeasuredHeight(); // 子View的高
            // Same overflow test as onMeasure: initLeft already includes the gap after the
            // previous child, so a child fits only if it fits after that gap.
            if (initLeft + childMeasureWidth <= width) {
                childView.layout(paddingLeft + initLeft, paddingTop + initTop,
                        paddingLeft + initLeft + childMeasureWidth, paddingTop
                                + initTop + childMeasureHeight);
            } else if (maxLines == Integer.MAX_VALUE) {
                // 另起一行，初始化left和top
                initLeft = 0;
                // The new row's top steps down by the height of the child that opens it, matching
                // the row heights summed in onMeasure.
                initTop += verticalSpacing + childMeasureHeight;
                childView.layout(paddingLeft + initLeft, paddingTop + initTop,
                        paddingLeft + initLeft + childMeasureWidth, paddingTop
                                + initTop + childMeasureHeight);
            }
            // Advances even when the child was not placed, so the cursor stays past the
            // overflowing child.
            initLeft += horizontalSpacing + childMeasureWidth;
        }
    }

    /**
     * 数据集状态改变监听
     */
    private class AdapterObserver extends DataSetObserver {
        @Override
        public void onChanged() {
            super.onChanged();
            // Both a change and an invalidation trigger a full rebuild of the children.
            populateViews();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            populateViews();
        }
    }

}
