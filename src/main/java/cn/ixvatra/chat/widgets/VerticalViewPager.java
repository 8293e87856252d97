/*
 * Turns a vertically scrolling pager into a feed where each fragment page is set up only after the
 * pager settles on it. The view registers itself as its own page-change listener, so selection and
 * scroll-state callbacks arrive here. They record the page and post a message that, after
 * delayMillis, asks that adapter item to set itself up. A new drag cancels a pending message, and
 * messages are posted only between attach and detach, since the handler exists only in that
 * window. setDefaultItem must come before setAdapter for the default page to apply.
 */
package cn.ixvatra.chat.widgets;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.videobase.LazyPage;

import com.tmall.ultraviewpager.UltraViewPager;

/**
 * @function:支持左右滑动变成上下滑动的ViewPager
 */

public class VerticalViewPager extends UltraViewPager implements ViewPager.OnPageChangeListener{


    /**
     * Receives the direction of each selection after the first: true when the new page index is
     * higher than the last recorded one.
     */
    public interface OnPageSlipperyListener {
        void onSlide(boolean nextPageSlide);
    }

    private static final int MSG_NOTIFY_PAGE_CHANGE = 0x1000;
    private static final String TAG = "VerticalViewPager";


    private FragmentStatePagerAdapter pagerAdapter;

    /**
     * Wait in milliseconds between a page change and its setup call.
     */
    private long delayMillis=200;
    /**
     * Page whose setup was last scheduled; -1 until a page is set or selected.
     */
    private int currentPosition=-1;
    private int lastSelectedPage=-1;

    private OnPageSlipperyListener slipperyListener;
    /**
     * The page setAdapter moves to; -1 for none.
     */
    private int defaultItem = -1;

    /**
     * Created on attach and dropped on detach, so page setup is never posted to a detached view.
     */
    private DelayHandler handler;



    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setScrollMode(UltraViewPager.ScrollMode.VERTICAL);
        setOnPageChangeListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(handler==null){
            // The no-argument Handler binds to the current thread's looper, here the UI thread
            // that attaches the view.
            handler=new DelayHandler();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(handler!=null){
            // Clears pending setup messages so none fires after detach.
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
    }



    @Override
    public void setAdapter(PagerAdapter pagerAdapter) {
        super.setAdapter(pagerAdapter);
        // Only FragmentStatePagerAdapter is accepted, because notifyPageChanged reads pages
        // through its getItem.
        if(!(pagerAdapter instanceof FragmentStatePagerAdapter)){
            throw new IllegalArgumentException("this adapter type is wrong!");
        }
        this.pagerAdapter=(FragmentStatePagerAdapter)pagerAdapter;
        // Out-of-range defaults are ignored; with 5 pages, 2 moves there while 5 or -1 does
        // nothing.
        if (defaultItem >= 0 && defaultItem < pagerAdapter.getCount()) {
            setCurrentItem(defaultItem);
        }
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
        // Recording the position keeps the IDLE branch from scheduling the same page a second
        // time; the message is sent even if the item is unchanged.
        this.currentPosition=item;
        sendPageChangeMessage(MSG_NOTIFY_PAGE_CHANGE, item);
    }

    private void sendPageChangeMessage(int what,int position) {
       if(handler!=null){
           Message message=handler.obtainMessage();
           message.what = what;
           message.arg1=position;
           handler.sendMessageDelayed(message, delayMillis);
       }
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        LogUtils.logDebugObject(TAG,"onPageScrolled "+ position + " / " + offset + " / " + offsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        LogUtils.logDebugObject(TAG,"onPageSelected "+position);
        int previousPage = lastSelectedPage;
        // The first selection only records the page, as there is no earlier page to compare with.
        if(lastSelectedPage==-1){
            lastSelectedPage=position;
        }else{
            if(slipperyListener!=null){
                // E.g. last 3 and new 4 gives onSlide(true); the record only advances while a
                // listener is set.
                slipperyListener.onSlide(position>lastSelectedPage);
                lastSelectedPage=position;
            }
        }
        // Fills currentPosition from the page recorded before this selection when nothing has been
        // scheduled yet.
        if (currentPosition == -1) {
            currentPosition = previousPage;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        LogUtils.logDebugObject(TAG, "onPageScrollStateChanged "+state);
        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING:
                if (handler != null) {
                    // Dragging again cancels a pending setup, so a page the user passes through
                    // briefly is not set up.
                    handler.removeMessages(MSG_NOTIFY_PAGE_CHANGE);
                }
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                int selected = getCurrentItem();
                // Schedules only when the settled page differs; e.g. swiping from 3 to 4 settles
                // on 4, records it and posts setup for 4 after 200 ms.
                if (currentPosition != selected) {
                    currentPosition = selected;
                    sendPageChangeMessage(MSG_NOTIFY_PAGE_CHANGE, selected);
                }
                break;
        }
    }

    private void notifyPageChanged(int position) {
        // Each adapter item must implement LazyPage; what getItem returns is decided by the
        // adapter subclass.
        LazyPage lazyFragment = (LazyPage) pagerAdapter.getItem(position);
        if (lazyFragment != null) {
            lazyFragment.onSetupFragment();
        }
        LogUtils.logError(TAG, "notifyPageChanged " + position);
    }

    /**
     * The page to show first; call it before setAdapter.
     */
    public void setDefaultItem(int item) {
        this.defaultItem = item;
    }

    public void setOnPageSlipperyListener(OnPageSlipperyListener listener){
        this.slipperyListener=listener;
    }



    /**
     * Runs on the looper it was created on and turns delayed messages into notifyPageChanged
     * calls, with the page carried in arg1.
     */
    private class DelayHandler extends Handler{
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_NOTIFY_PAGE_CHANGE:
                    notifyPageChanged(msg.arg1);
                    break;
            }
        }
    }

}
