/*
 * A linear row whose setCheck pushes one checked state to every child, and every child must be a
 * CheckBox.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

public class ItemPayRadio extends LinearLayout {

    public ItemPayRadio(Context context) {
        this(context, null);
    }

    public ItemPayRadio(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ItemPayRadio(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setCheck(boolean check) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            // Children are updated in order, so a non-CheckBox child throws only after the earlier
            // CheckBoxes have already changed. An empty layout does nothing.
            if (!(view instanceof CheckBox)) {
                throw new RuntimeException("The child control must be CheckBox");
            }

            ((CheckBox) view).setChecked(check);
        }
    }

}
