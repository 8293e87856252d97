/*
 * Row of radio-button dots that tracks an UltraViewPager. It builds one unclickable dot per
 * adapter page and checks the first. It then checks the matching dot each time the pager selects a
 * page, and RadioGroup unchecks the others.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.ixvatra.chat.R;

import com.tmall.ultraviewpager.UltraViewPager;

public class TabIndicator extends RadioGroup implements ViewPager.OnPageChangeListener {

    /**
     * Dimensions default to 0 px, so without these attributes the dots have no size.
     */
    private int itemWidth;
    private int itemHeight;
    private int itemMargin;
    private int itemBackgroundRes;

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs){
        super(context,attrs);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TabIndicator);
        this.itemWidth = typedArray.getDimensionPixelOffset(0, 0);
        this.itemHeight = typedArray.getDimensionPixelOffset(1, 0);
        this.itemMargin = typedArray.getDimensionPixelOffset(2, 0);
        this.itemBackgroundRes = typedArray.getResourceId(3, 0);
        typedArray.recycle();
    }

    public void setupWithViewPager(UltraViewPager viewPager) {
        if (viewPager != null) {
            ViewPager pager = viewPager.getViewPager();
            PagerAdapter pagerAdapter = pager.getAdapter();
            // Without an adapter, the existing dots and the listener stay as they are.
            if (pagerAdapter != null) {
                // Clears the old dots first, so calling this again rebuilds them for the current
                // page count.
                removeAllViews();
                addIndicators(pagerAdapter.getCount());
                setSelectIndex(0);
                viewPager.setOnPageChangeListener(this);
            }
        }
    }

    private void addIndicators(int count) {
        for (int i = 0; i < count; i++) {
            RadioButton radioButton = new RadioButton(getContext());
            // Not clickable, so only page changes move the selection.
            radioButton.setClickable(false);
            LayoutParams layoutParams = new LayoutParams(this.itemWidth, this.itemHeight);
            if (getOrientation() == LinearLayout.HORIZONTAL) {
                // The margin is applied on both sides along the orientation; a margin of 4 gives
                // an 8 px gap between neighbouring dots.
                layoutParams.setMargins(this.itemMargin, 0, this.itemMargin, 0);
            } else {
                layoutParams.setMargins(0, this.itemMargin, 0, this.itemMargin);
            }
            radioButton.setLayoutParams(layoutParams);
            // Removes the radio circle, so only the background resource is drawn for each dot.
            radioButton.setButtonDrawable(null);
            radioButton.setBackgroundResource(this.itemBackgroundRes);
            addView(radioButton);
        }
    }

    public void setSelectIndex(int index) {
        RadioButton radioButton = (RadioButton) getChildAt(index);
        // An index outside the dots gives null from getChildAt and changes nothing.
        if (radioButton != null) {
            radioButton.setChecked(true);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        setSelectIndex(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
