/*
 * A home tab item that pairs a CheckBox icon with a text label and shows a selected or unselected
 * state. The constructor reads the CheckBox id from a layout attribute. onFinishInflate then binds
 * the CheckBox by that id and the label by its child position, so setCheck only has an effect once
 * inflation has finished.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.utils.common.ResUtils;

public class HomeTabButton extends RelativeLayout {

    private int checkBoxId;

    private CheckBox checkBox;
    private TextView label;

    public HomeTabButton(Context context) {
        this(context, null);
    }

    public HomeTabButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeTabButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HomeTabButton);
        // Index 0 of the HomeTabButton styleable array, or -1 when the attribute is absent. In
        // that case findViewById returns null and checkBox stays null.
        checkBoxId = typedArray.getResourceId(0, -1);
        typedArray.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        bindViews();
    }

    private void bindViews() {
        checkBox = (CheckBox) findViewById(checkBoxId);
        // The label must be the second child (index 1) and must be a TextView, otherwise this cast
        // fails.
        label = (TextView) getChildAt(1);
    }

    public void setCheck(boolean check) {
        if (checkBox != null) {
            checkBox.setChecked(check);
            playCheckAnimation(check);
        }

        if (label != null) {
            if (check) {
                label.setTextColor(ResUtils.getColor(R.color.color_FE72C8));
            }
            else {
                label.setTextColor(ResUtils.getColor(R.color.color_797780));
            }
        }
    }

    private void playCheckAnimation(boolean check) {
        if (check) {
            Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.home_table_anim_enlarge);
            // The enlarge animation runs only when the tab becomes checked. Clearing first makes a
            // repeated check restart the animation from its beginning.
            checkBox.clearAnimation();
            checkBox.startAnimation(animation);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

}
