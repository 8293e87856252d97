/*
 * A ScrollView that turns its vertical scroll position into a fraction between 0 and 1 for a
 * listener. For example, it can drive a fade as the page scrolls.
 */
package cn.ixvatra.chat.module.otherpage.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import cn.ixvatra.chat.utils.common.DeviceUtils;
import cn.ixvatra.chat.utils.common.LogUtils;

public class VerticalScrollView extends ScrollView {

    private OnScrollListener scrollListener;


    public VerticalScrollView(Context context) {
        super(context);
    }

    public VerticalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Every scroll change is logged at debug level, even when no listener is set.
        LogUtils.logDebug("VerticalScrollView","l="+l+" t="+t);
        if (scrollListener == null) {
            return;
        }

        // The divisor comes from DeviceUtils.getScreenWidth. For example, t = 540 on a 1080px-wide
        // screen gives 0.5, and anything at or beyond 1080 is capped at 1.0.
        int screenHeight = DeviceUtils.getScreenWidth();
        scrollListener.onScroll(Math.min((float) t / screenHeight,1.0f));
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    /**
     * 滚动结果监听
     */
    public interface OnScrollListener {

        void onScroll(float offset);
    }
}
