/*
 * RecyclerView that sizes itself from its height and reports horizontal scroll progress and touch
 * start and end to a ScrollChangeListener. It measures itself ten items wide and sets maxWidth to
 * the combined width of all items, using the item count captured when the adapter is set. An
 * internal scroll listener adds up each horizontal delta in nowScrollX and passes it, with
 * maxWidth, to the listener.
 */
package cn.ixvatra.chat.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class CropRecyclerView extends RecyclerView {
    /**
     * Item count times the per-item width from onMeasure; zero until an adapter has been set and a
     * measure pass has run.
     */
    private int maxWidth;
    /**
     * 滑动的位移，与最大宽度做比较
     */
    private int nowScrollX;
    private int thumbCount;
    private ScrollChangeListener scrollChangeListener;

    public CropRecyclerView(Context context) {
        this(context, null);
    }

    public CropRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CropRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Deltas are added only while a listener is set, so scrolling before
                // setOnScrollChangeListener is not counted in nowScrollX.
                if (scrollChangeListener != null) {
                    nowScrollX += dx;
                    scrollChangeListener.onScrollChanged(nowScrollX, maxWidth);
                    Log.d("CropRecyclerView", "onScrollChanged  " + nowScrollX + " max " + maxWidth);
                }
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float wSize = MeasureSpec.getSize(heightMeasureSpec);
        // Per-item width is 9/16 of the height: a 160 px height gives 90, so 20 items give a
        // maxWidth of 1800 and a measured width of 900.
        int heightLayout = (int) (9f / 16 * wSize);
        maxWidth = thumbCount * heightLayout;
        int widthSpec = MeasureSpec.makeMeasureSpec(heightLayout * 10, MeasureSpec.EXACTLY);
        setMeasuredDimension(widthSpec, heightMeasureSpec);
        Log.d("CropRecyclerView", "thumbCount " + thumbCount + "maxWidth " + maxWidth);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // The count is read once, before the base class takes the adapter, so items added later do
        // not change thumbCount; a null adapter throws here.
        thumbCount = adapter.getItemCount();
        super.setAdapter(adapter);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {

        // Only ACTION_DOWN and ACTION_UP reach the listener, before normal handling; other actions
        // such as cancel go straight to the base class.
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (scrollChangeListener != null) {
                    scrollChangeListener.onTouchDown();
                }
                break;
            // 注意是UP
            case MotionEvent.ACTION_UP:
                if (scrollChangeListener != null) {
                    scrollChangeListener.onTouchUp();
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    public int getNowScrollX() {

        return nowScrollX;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setOnScrollChangeListener(ScrollChangeListener scrollChangeListener) {
        this.scrollChangeListener = scrollChangeListener;
    }

    /**
     * onTouchDown and onTouchUp mark the start and end of a touch, and onScrollChanged receives
     * the summed offset together with the current maxWidth.
     */
    public interface ScrollChangeListener {
        void onTouchDown();

        void onScrollChanged(int l, int maxWidth);

        void onTouchUp();
    }
}
