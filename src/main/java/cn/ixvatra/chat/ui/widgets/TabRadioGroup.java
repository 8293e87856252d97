/*
 * Makes a row of HomeTabButton children act as a single-choice group. After inflation each child
 * is tagged with its index and sends its clicks here. A click on a tab that is not already checked
 * stores its index, marks only that button checked and tells the listener. selectPosition changes
 * the check from code without calling the listener.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class TabRadioGroup extends LinearLayout implements View.OnClickListener {
    private int checkPosition;

    private OnItemChangeListener itemChangeListener;

    public TabRadioGroup(Context context) {
        this(context, null);
    }

    public TabRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initChildren();
    }

    private void initChildren() {
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            if (!(childView instanceof HomeTabButton)) {
                // Thrown during inflation, so any other child type fails at once; this is what
                // lets updateCheckState cast every child without checking it.
                throw new IllegalArgumentException("childView must be HomeTabButton");
            }
            // The index stored here is what onClick reads back as the new position.
            childView.setTag(i);
            childView.setOnClickListener(this);
        }
    }

    public boolean selectPosition(int pos) {

        // Out-of-range positions are ignored and leave checkPosition as it was.
        if (pos >= 0 && pos < getChildCount()) {
            checkPosition = pos;
            updateCheckState(getChildAt(pos));
        }
        return false;
    }

    public int getCheckPosition() {
        return checkPosition;
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        itemChangeListener = listener;
    }

    @Override
    public void onClick(View v) {
        int tag = (int) v.getTag();
        // A click on the tab that is already checked changes nothing and does not reach the
        // listener.
        if (checkPosition != tag) {
            checkPosition = tag;
            updateCheckState(v);
            if (itemChangeListener != null) {
                itemChangeListener.onItemChanged(checkPosition);
            }
        }
    }

    private void updateCheckState(View target) {
        int childCount = getChildCount();

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);

            HomeTabButton tabButton = (HomeTabButton) childView;
            tabButton.setCheck(tabButton == target);
        }
    }

    public interface OnItemChangeListener {
        void onItemChanged(int position);
    }
}
