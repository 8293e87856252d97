/*
 * Loads a page only once the user settles on it. When scrolling goes idle on a new position, a
 * Handler message delayed by delay milliseconds calls activateItem, which hides and releases the
 * previous LazyItem and then loads and shows the new one. The very first scroll callback activates
 * its page at once. Screen-off and user-present broadcasts and window visibility changes only
 * toggle the current item's visibility, without loading or releasing. The handler, page listener
 * and receiver exist only between attach and detach, and pages must come from a LazyPageAdapter.
 */
package cn.ixvatra.chat.ui.lazy;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import cn.ixvatra.chat.receiver.ScreenLockReceiver;
import cn.ixvatra.chat.utils.common.LogUtils;

/**
 * 一个懒加载ViewPager
 * 该ViewPager决定了下列操作：
 * （1）绑定Adapter，且仅支持LazyPageAdapter
 * （2）页面切换的逻辑，决定当前页面的可见与否
 * （3）监听屏幕锁屏
 */
public class LazyViewPager extends ViewPager implements ScreenLockReceiver.ScreenListener {

    /**
     * Kept so that activateItem can fetch the LazyItem for a position.
     */
    private LazyPageAdapter adapter;
    private LazyItem currentItem;
    private ScrollHandler scrollHandler;
    private PageChangeListener pageChangeListener;
    private OnScrollPageListener scrollListener;
    private ScreenLockReceiver screenLockReceiver;
    /**
     * Milliseconds between scrolling going idle and activation.
     */
    private long delay = 120;
    /**
     * Stays -1 until the first page is activated; afterwards it holds the position last scheduled
     * or activated.
     */
    private int lastPosition = -1;

    public LazyViewPager(Context context) {
        this(context, null);
    }

    public LazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        //注册锁屏广播
        registerScreenLockReceiver();
        //监听页面切换
        if (pageChangeListener == null) {
            // Created only when absent, so repeated attaches never add a second listener; detach
            // nulls both so the next attach recreates them.
            scrollHandler = new ScrollHandler();
            pageChangeListener = new PageChangeListener();
            addOnPageChangeListener(pageChangeListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        //注销系统广播
        unregisterScreenLockReceiver();
        //清除状态
        if (pageChangeListener != null) {
            // Dropping pending messages keeps an activation from running after detach.
            scrollHandler.removeCallbacksAndMessages(null);
            scrollHandler = null;
            removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = null;
        }
    }

    /**
     * 注册锁屏广播
     */
    private void registerScreenLockReceiver() {
        Context context = getContext();
        // The null check keeps the receiver from being registered twice.
        if (context != null && screenLockReceiver == null) {
            screenLockReceiver = new ScreenLockReceiver();
            screenLockReceiver.setListener(this);
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            // USER_PRESENT is broadcast once the user unlocks the device, pairing with SCREEN_OFF.
            filter.addAction(Intent.ACTION_USER_PRESENT);
            context.registerReceiver(screenLockReceiver, filter);
            LogUtils.logDebugObject("LazyViewPager", "register screen lock receiver");
        }
    }

    /**
     * 取消锁屏广播
     */
    private void unregisterScreenLockReceiver() {
        Context context = getContext();
        if (context != null && screenLockReceiver != null) {
            context.unregisterReceiver(screenLockReceiver);
            screenLockReceiver = null;
            LogUtils.logDebugObject("LazyViewPager", "unregister screen lock receiver");
        }
    }

    @Override
    public void onScreenOff() {
        dispatchVisibility(false);
    }

    @Override
    public void onUserPresent() {
        dispatchVisibility(true);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any state other than VISIBLE, such as INVISIBLE or GONE, hides the current item.
        dispatchVisibility(visibility == VISIBLE);
    }

    /**
     * 调用页面修改用户可见性的方法
     */
    private void dispatchVisibility(boolean visible) {
        if (currentItem != null) {
            currentItem.setUserVisible(visible);
        }
    }

    /**
     * @deprecated use {@link LazyViewPager#setAdapter(LazyPageAdapter adapter)}
     */
    @Deprecated
    @Override
    public void setAdapter(PagerAdapter adapter) {
        // Reached only when the argument's static type is not LazyPageAdapter; the overload below
        // calls ViewPager's version through super, bypassing this one.
        throw new IllegalArgumentException("this adapter type is wrong!");
    }

    /**
     * 设置LazyViewPager相应的Adapter
     */
    public void setAdapter(LazyPageAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    /**
     * 设置延时
     */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    /**
     * 发送一个消息
     *
     * @param what 消息类型
     * @param arg  参数
     */
    private void sendDelayedMessage(int what, int arg) {
        // The page position travels in arg1; scrollHandler exists only while attached.
        Message message = scrollHandler.obtainMessage();
        message.what = what;
        message.arg1 = arg;
        scrollHandler.sendMessageDelayed(message, delay);
    }

    /**
     * 激活一个Item的可见性，其中前一item不可见，且取消加载资源；
     * 当前item加载资源，并且用户可见；
     */
    private void activateItem(int position) {
        // The adapter returns the stored instance, so reactivating the same page skips the
        // release. Moving from page 0 to 1 runs setUserVisible(false) and release on page 0, then
        // lazyLoad and setUserVisible(true) on page 1.
        LazyItem item = (LazyItem) adapter.getItem(position);
        if (currentItem != null && currentItem != item) {
            currentItem.setUserVisible(false);
            currentItem.release();
        }
        currentItem = item;
        // A position missing from the array gives null, leaving no current item.
        if (currentItem != null) {
            currentItem.lazyLoad();
            currentItem.setUserVisible(true);
        }
    }

    private class ScrollHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The activation message code, the same one removed when dragging starts.
                case 4096:
                    activateItem(msg.arg1);
                    break;
            }
        }
    }

    private class PageChangeListener implements OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            LogUtils.logDebugObject("LazyViewPager", "onPageScrolled=" + position);
            // The first callback activates its position immediately, without the delay, so the
            // initial page loads.
            if (lastPosition == -1) {
                lastPosition = position;
                activateItem(position);
            }
        }

        @Override
        public void onPageSelected(int position) {
            LogUtils.logDebugObject("LazyViewPager", "onPageSelected=" + position);
            // Selection only notifies the listener; activation waits until scrolling goes idle.
            if (scrollListener != null) {
                scrollListener.onScrollPage(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            LogUtils.logDebugObject("LazyViewPager", "onPageScrollStateChanged=" + state);
            switch (state) {
                case ViewPager.SCROLL_STATE_DRAGGING:
                    //开始拖动时，取消尚未处理的激活消息
                    if (scrollHandler != null) {
                        // Cancels an activation still waiting out the delay, so a page passed
                        // through briefly is never loaded.
                        scrollHandler.removeMessages(4096);
                    }
                    break;
                case ViewPager.SCROLL_STATE_IDLE:
                    //滑动停止之后，发送一个延迟消息，激活Item生命周期
                    int current = getCurrentItem();
                    // Only a changed position is scheduled, so dragging and settling back on the
                    // same page sends nothing.
                    if (lastPosition != current) {
                        lastPosition = current;
                        sendDelayedMessage(4096, current);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * The listener hears each position as soon as it is selected, ahead of the delayed activation.
     */
    public void setOnScrollPageListener(OnScrollPageListener listener) {
        this.scrollListener = listener;
    }

    public interface OnScrollPageListener {
        void onScrollPage(int position);
    }
}
