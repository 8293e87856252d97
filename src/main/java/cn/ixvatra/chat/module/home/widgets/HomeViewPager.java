/*
 * ViewPager whose swipe interception can be switched off.
 */
package cn.ixvatra.chat.module.home.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * HomeViewPager
 * <p>
 * 新增一个setPagingEnabled来设置ViewPager是否拦截滑动事件，当设置false时，不拦截滑动事件
 */
public class HomeViewPager extends ViewPager {
    /**
     * Defaults to false, so the pager intercepts no touches until setPagingEnabled(true) is
     * called.
     */
    private boolean pagingEnabled;

    public HomeViewPager(Context context) {
        super(context);
    }

    public HomeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, super is never consulted, so child views keep the touch stream.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

}
