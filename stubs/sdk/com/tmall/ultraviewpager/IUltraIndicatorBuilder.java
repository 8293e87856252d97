/*
 * Stand-in for UltraViewPager (com.tmall.ultraviewpager, not served by any registry): the builder
 * of an UltraViewPager's dot indicator; build() puts the indicator on the pager.
 */
package com.tmall.ultraviewpager;

public interface IUltraIndicatorBuilder {

    IUltraIndicatorBuilder setOrientation(UltraViewPager.Orientation orientation);

    IUltraIndicatorBuilder setFocusColor(int focusColor);

    IUltraIndicatorBuilder setNormalColor(int normalColor);

    /** Space between two dots, in pixels. */
    IUltraIndicatorBuilder setIndicatorPadding(int indicatorPadding);

    IUltraIndicatorBuilder setRadius(int radius);

    IUltraIndicatorBuilder setMargin(int left, int top, int right, int bottom);

    /** Where the row of dots sits in the pager, a Gravity value. */
    IUltraIndicatorBuilder setGravity(int gravity);

    void build();
}
