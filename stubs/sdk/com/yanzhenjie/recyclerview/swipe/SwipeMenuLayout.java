/*
 * Stand-in for com.yanzhenjie:recyclerview-swipe 1.0.x (SwipeRecyclerView, not served by any
 * registry): one row of a SwipeMenuRecyclerView. The row's content fills the width; the right
 * menu's buttons sit past its right edge and the left menu's before its left edge. Dragging the
 * row sideways scrolls a menu into view; on release the menu opens when more than half of it is
 * shown, else the row closes. A tap on the content of an open row closes it. A button click is
 * reported to the list's OnSwipeMenuItemClickListener with the row's adapter position.
 */
package com.yanzhenjie.recyclerview.swipe;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

class SwipeMenuLayout extends ViewGroup implements Closeable {

    private static final long ANIMATION_MILLIS = 200;

    private final View contentView;
    private final LinearLayout leftMenuView;
    private final LinearLayout rightMenuView;
    private final int touchSlop;

    private float downX;
    private float downY;
    private int downScrollX;
    private boolean downOnOpenContent;
    private boolean dragging;
    private ValueAnimator animator;

    SwipeMenuLayout(Context context, View contentView, SwipeMenu leftMenu, SwipeMenu rightMenu) {
        super(context);
        this.contentView = contentView;
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        addView(contentView);
        leftMenuView = createMenuView(leftMenu.items, SwipeMenuRecyclerView.LEFT_DIRECTION);
        rightMenuView = createMenuView(rightMenu.items, SwipeMenuRecyclerView.RIGHT_DIRECTION);
        setLayoutParams(new android.support.v7.widget.RecyclerView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private LinearLayout createMenuView(List<SwipeMenuItem> items, final int direction) {
        LinearLayout menuView = new LinearLayout(getContext());
        menuView.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < items.size(); i++) {
            SwipeMenuItem item = items.get(i);
            TextView button = new TextView(getContext());
            button.setGravity(Gravity.CENTER);
            button.setBackgroundColor(item.backgroundColor);
            button.setText(item.text);
            button.setTextColor(item.textColor);
            final int menuPosition = i;
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMenuItemClick(menuPosition, direction);
                }
            });
            menuView.addView(button, new LinearLayout.LayoutParams(item.width, item.height));
        }
        addView(menuView, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        return menuView;
    }

    private void onMenuItemClick(int menuPosition, int direction) {
        ViewParent parent = getParent();
        if (parent instanceof SwipeMenuRecyclerView) {
            SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) parent;
            if (list.swipeMenuItemClickListener != null) {
                list.swipeMenuItemClickListener.onItemClick(this, list.getChildAdapterPosition(this),
                        menuPosition, direction);
            }
        }
    }

    boolean isMenuOpen() {
        return getScrollX() != 0 || (animator != null && animator.isRunning());
    }

    @Override
    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    void closeMenu() {
        if (animator != null) {
            animator.cancel();
        }
        scrollTo(0, 0);
    }

    private void smoothScrollTo(int x) {
        if (animator != null) {
            animator.cancel();
        }
        if (getScrollX() == x) {
            return;
        }
        animator = ValueAnimator.ofInt(getScrollX(), x);
        animator.setDuration(ANIMATION_MILLIS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo((Integer) animation.getAnimatedValue(), 0);
            }
        });
        animator.start();
    }

    /** Scroll range: negative shows the left menu, positive the right one. */
    private int clampScroll(int x) {
        return Math.max(-leftMenuView.getMeasuredWidth(), Math.min(rightMenuView.getMeasuredWidth(), x));
    }

    @Override
    protected void onDetachedFromWindow() {
        // A row leaving the list (to be reused for another item) comes back closed.
        closeMenu();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildWithMargins(contentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
        int width = resolveSize(contentView.getMeasuredWidth() + lp.leftMargin + lp.rightMargin, widthMeasureSpec);
        int height = resolveSize(contentView.getMeasuredHeight() + lp.topMargin + lp.bottomMargin, heightMeasureSpec);
        int menuHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int menuWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        leftMenuView.measure(menuWidthSpec, menuHeightSpec);
        rightMenuView.measure(menuWidthSpec, menuHeightSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
        contentView.layout(lp.leftMargin, lp.topMargin, lp.leftMargin + contentView.getMeasuredWidth(),
                lp.topMargin + contentView.getMeasuredHeight());
        leftMenuView.layout(-leftMenuView.getMeasuredWidth(), 0, 0, height);
        rightMenuView.layout(width, 0, width + rightMenuView.getMeasuredWidth(), height);
        scrollTo(clampScroll(getScrollX()), 0);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(android.util.AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    private void onDown(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        if (animator != null) {
            animator.cancel();
        }
        downScrollX = getScrollX();
        dragging = false;
        float x = ev.getX() + getScrollX();
        downOnOpenContent = downScrollX != 0 && x >= 0 && x < getWidth();
        closeOtherRows();
    }

    private void closeOtherRows() {
        if (getParent() instanceof ViewGroup) {
            ViewGroup list = (ViewGroup) getParent();
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                if (row != this && row instanceof SwipeMenuLayout && ((SwipeMenuLayout) row).isMenuOpen()) {
                    ((SwipeMenuLayout) row).smoothCloseMenu();
                }
            }
        }
    }

    /** True once a sideways move is larger than the slop and than the vertical move. */
    private boolean startsDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)
                && (leftMenuView.getChildCount() > 0 || rightMenuView.getChildCount() > 0)) {
            dragging = true;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return dragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                return downOnOpenContent;
            case MotionEvent.ACTION_MOVE:
                return dragging || startsDrag(ev);
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                if (!downOnOpenContent) {
                    super.onTouchEvent(ev);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && startsDrag(ev)) {
                    // The press becomes a drag: no click for this gesture.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    scrollTo(clampScroll(downScrollX - (int) (ev.getX() - downX)), 0);
                    return true;
                }
                return downOnOpenContent || super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    settle();
                    return true;
                }
                if (downOnOpenContent) {
                    smoothCloseMenu();
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    /** Opens the menu that is more than half shown, else closes the row. */
    private void settle() {
        int x = getScrollX();
        if (x > 0 && x > rightMenuView.getMeasuredWidth() / 2) {
            smoothScrollTo(rightMenuView.getMeasuredWidth());
        } else if (x < 0 && -x > leftMenuView.getMeasuredWidth() / 2) {
            smoothScrollTo(-leftMenuView.getMeasuredWidth());
        } else {
            smoothScrollTo(0);
        }
    }
}
