/*
 * Stand-in for UltraViewPager (com.tmall.ultraviewpager, not served by any registry): a layout
 * holding a ViewPager. Beyond the pager it can page vertically (ScrollMode.VERTICAL), loop
 * endlessly over the adapter's pages (setInfiniteLoop), turn to the next page (without animation)
 * at an interval while attached and not touched (setAutoScroll), and show a dot indicator (initIndicator, getIndicator).
 * getCurrentItem and setCurrentItem speak in adapter positions; the page change listener is put on
 * the inner pager and so gets its positions, which run on past the adapter's count when looping.
 */
package com.tmall.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import java.util.IdentityHashMap;
import java.util.Map;

public class UltraViewPager extends RelativeLayout {

    public enum ScrollMode {
        HORIZONTAL, VERTICAL
    }

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    /** Rounds of the adapter's pages a looping pager offers; it starts in the middle one. */
    private static final int LOOP_ROUNDS = 400;

    private final PagerView viewPager;
    private LoopAdapter loopAdapter;
    private boolean infiniteLoop;
    private int autoScrollMillis;
    private UltraViewPagerIndicator indicator;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private final Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            if (loopAdapter != null && loopAdapter.getCount() > 1) {
                int next = viewPager.getCurrentItem() + 1;
                // Without animation: the page is in place at once, drawn or not.
                viewPager.setCurrentItem(next < loopAdapter.getCount() ? next : 0, false);
            }
            scheduleAutoScroll();
        }
    };

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UltraViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new PagerView(context);
        // A fragment pager adapter adds its pages to the container by id.
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.invalidate();
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        if (loopAdapter != null) {
            loopAdapter.release();
        }
        loopAdapter = adapter != null ? new LoopAdapter(adapter) : null;
        viewPager.setAdapter(loopAdapter);
        if (loopAdapter != null && loopAdapter.looping()) {
            viewPager.setCurrentItem(loopAdapter.startPosition(0), false);
        }
        if (indicator != null) {
            indicator.invalidate();
        }
    }

    /** Pages of the adapter, not counting the loop's rounds. */
    int getRealCount() {
        return loopAdapter != null ? loopAdapter.inner.getCount() : 0;
    }

    public int getCurrentItem() {
        return loopAdapter != null ? loopAdapter.toReal(viewPager.getCurrentItem()) : viewPager.getCurrentItem();
    }

    /**
     * Shows the adapter's page item; a looping pager goes the shorter way round to it.
     */
    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(loopAdapter != null ? loopAdapter.nearest(viewPager.getCurrentItem(), item) : item);
    }

    public void setOffscreenPageLimit(int limit) {
        viewPager.setOffscreenPageLimit(limit);
    }

    public void setScrollMode(ScrollMode scrollMode) {
        viewPager.setVertical(scrollMode == ScrollMode.VERTICAL);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        if (pageChangeListener != null) {
            viewPager.removeOnPageChangeListener(pageChangeListener);
        }
        pageChangeListener = listener;
        if (listener != null) {
            viewPager.addOnPageChangeListener(listener);
        }
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        if (this.infiniteLoop == infiniteLoop) {
            return;
        }
        int current = getCurrentItem();
        this.infiniteLoop = infiniteLoop;
        if (loopAdapter != null) {
            // The pages made so far move to their positions in the new mode; the shown one stays,
            // so the page change listener hears nothing of the move.
            ViewPager.OnPageChangeListener listener = pageChangeListener;
            setOnPageChangeListener(null);
            int position = loopAdapter.startPosition(current);
            loopAdapter.moveTo(position);
            viewPager.setCurrentItem(position, false);
            setOnPageChangeListener(listener);
        }
    }

    /**
     * Turns to the next page every intervalInMillis while attached and not touched.
     */
    public void setAutoScroll(int intervalInMillis) {
        autoScrollMillis = intervalInMillis;
        scheduleAutoScroll();
    }

    public void disableAutoScroll() {
        autoScrollMillis = 0;
        removeCallbacks(autoScrollTask);
    }

    private void scheduleAutoScroll() {
        removeCallbacks(autoScrollTask);
        if (autoScrollMillis > 0 && isAttachedToWindow()) {
            postDelayed(autoScrollTask, autoScrollMillis);
        }
    }

    /**
     * A new indicator, replacing any earlier one; set it up through the builder and build() it.
     */
    public IUltraIndicatorBuilder initIndicator() {
        if (indicator != null) {
            removeView(indicator);
        }
        indicator = new UltraViewPagerIndicator(this);
        return indicator;
    }

    public IUltraIndicatorBuilder getIndicator() {
        return indicator;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Auto scroll waits while a finger is on the pager.
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(autoScrollTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scheduleAutoScroll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScrollTask);
        super.onDetachedFromWindow();
    }

    /**
     * Shows the app's adapter to the inner pager. Looping (two or more pages), it offers
     * LOOP_ROUNDS rounds of the pages, position p standing for page p % count. The pages made are
     * remembered with their page so that they can follow a change of mode or data to their new
     * positions instead of being made again.
     */
    private final class LoopAdapter extends PagerAdapter {

        final PagerAdapter inner;
        private final Map<Object, Integer> pages = new IdentityHashMap<>();
        /** Position the shown page gets after a change; the other pages are placed around it. */
        private int anchor;
        private final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                moveTo(Math.min(viewPager.getCurrentItem(), Math.max(0, getCount() - 1)));
            }
        };

        LoopAdapter(PagerAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(observer);
        }

        void release() {
            inner.unregisterDataSetObserver(observer);
        }

        boolean looping() {
            return infiniteLoop && inner.getCount() > 1;
        }

        int toReal(int position) {
            return looping() ? position % inner.getCount() : position;
        }

        int startPosition(int real) {
            return looping() ? inner.getCount() * (LOOP_ROUNDS / 2) + real : real;
        }

        /** The position of page real nearest to position from. */
        int nearest(int from, int real) {
            if (!looping()) {
                return real;
            }
            int count = inner.getCount();
            int steps = ((real - from % count) % count + count) % count;
            if (steps > count / 2) {
                steps -= count;
            }
            int position = from + steps;
            return position >= 0 && position < getCount() ? position : startPosition(real);
        }

        void moveTo(int anchor) {
            this.anchor = anchor;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return looping() ? inner.getCount() * LOOP_ROUNDS : inner.getCount();
        }

        @Override
        public int getItemPosition(Object object) {
            int position = inner.getItemPosition(object);
            if (position == POSITION_NONE) {
                return position;
            }
            Integer real = position == POSITION_UNCHANGED ? pages.get(object) : Integer.valueOf(position);
            if (real == null) {
                return position;
            }
            pages.put(object, real);
            return nearest(anchor, real);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return inner.isViewFromObject(view, object);
        }

        @Override
        public void startUpdate(ViewGroup container) {
            inner.startUpdate(container);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int real = toReal(position);
            Object page = inner.instantiateItem(container, real);
            pages.put(page, real);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            Integer real = pages.remove(object);
            inner.destroyItem(container, real != null ? real : toReal(position), object);
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            inner.setPrimaryItem(container, toReal(position), object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            inner.finishUpdate(container);
        }

        @Override
        public Parcelable saveState() {
            return inner.saveState();
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
            inner.restoreState(state, loader);
        }

        @Override
        public float getPageWidth(int position) {
            return inner.getPageWidth(toReal(position));
        }
    }

    /**
     * The inner pager. Vertical, each page is moved from beside the shown one to below it, and
     * touches are turned a quarter (x for y) so that an upward drag turns to the next page.
     */
    private static final class PagerView extends ViewPager {

        private boolean vertical;

        PagerView(Context context) {
            super(context);
        }

        void setVertical(boolean vertical) {
            this.vertical = vertical;
            setOverScrollMode(vertical ? OVER_SCROLL_NEVER : OVER_SCROLL_IF_CONTENT_SCROLLS);
            setPageTransformer(false, vertical ? new PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    page.setTranslationX(page.getWidth() * -position);
                    page.setTranslationY(page.getHeight() * position);
                }
            } : null);
        }

        private MotionEvent swapXY(MotionEvent ev) {
            float width = getWidth();
            float height = getHeight();
            if (width > 0 && height > 0) {
                ev.setLocation(ev.getY() / height * width, ev.getX() / width * height);
            }
            return ev;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!vertical) {
                return super.onInterceptTouchEvent(ev);
            }
            boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
            swapXY(ev);
            return intercepted;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return super.onTouchEvent(vertical ? swapXY(ev) : ev);
        }
    }
}
