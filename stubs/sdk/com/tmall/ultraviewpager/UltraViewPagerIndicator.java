/*
 * Stand-in for UltraViewPager (com.tmall.ultraviewpager, not served by any registry): the dot
 * indicator of an UltraViewPager, one dot per page of the pager's adapter (not per looped page),
 * the shown page's dot in the focus colour, the row placed by gravity inside the margins.
 */
package com.tmall.ultraviewpager;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

class UltraViewPagerIndicator extends View implements IUltraIndicatorBuilder {

    private final UltraViewPager pager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect bounds = new Rect();
    private final Rect dots = new Rect();
    private UltraViewPager.Orientation orientation = UltraViewPager.Orientation.HORIZONTAL;
    private int focusColor = Color.WHITE;
    private int normalColor = Color.GRAY;
    private int radius;
    private int indicatorPadding;
    private int marginLeft;
    private int marginTop;
    private int marginRight;
    private int marginBottom;
    private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    UltraViewPagerIndicator(UltraViewPager pager) {
        super(pager.getContext());
        this.pager = pager;
        radius = (int) (3 * getResources().getDisplayMetrics().density);
        indicatorPadding = radius * 2;
    }

    @Override
    public IUltraIndicatorBuilder setOrientation(UltraViewPager.Orientation orientation) {
        this.orientation = orientation;
        invalidate();
        return this;
    }

    @Override
    public IUltraIndicatorBuilder setFocusColor(int focusColor) {
        this.focusColor = focusColor;
        invalidate();
        return this;
    }

    @Override
    public IUltraIndicatorBuilder setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        invalidate();
        return this;
    }

    @Override
    public IUltraIndicatorBuilder setIndicatorPadding(int indicatorPadding) {
        this.indicatorPadding = indicatorPadding;
        invalidate();
        return this;
    }

    @Override
    public IUltraIndicatorBuilder setRadius(int radius) {
        this.radius = radius;
        invalidate();
        return this;
    }

    @Override
    public IUltraIndicatorBuilder setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        invalidate();
        return this;
    }

    @Override
    public IUltraIndicatorBuilder setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
        return this;
    }

    @Override
    public void build() {
        if (getParent() == null) {
            pager.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = pager.getRealCount();
        if (count == 0) {
            return;
        }
        boolean horizontal = orientation == UltraViewPager.Orientation.HORIZONTAL;
        int length = count * 2 * radius + (count - 1) * indicatorPadding;
        bounds.set(marginLeft, marginTop, getWidth() - marginRight, getHeight() - marginBottom);
        Gravity.apply(gravity, horizontal ? length : 2 * radius, horizontal ? 2 * radius : length, bounds, dots);
        int current = pager.getCurrentItem();
        for (int i = 0; i < count; i++) {
            int offset = radius + i * (2 * radius + indicatorPadding);
            paint.setColor(i == current ? focusColor : normalColor);
            canvas.drawCircle(horizontal ? dots.left + offset : dots.left + radius,
                    horizontal ? dots.top + radius : dots.top + offset, radius, paint);
        }
    }
}
