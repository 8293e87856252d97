/*
 * Text view that shows an age on top of a sex-specific background image.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.ixvatra.chat.R;

public class SexAgeView extends AppCompatTextView {
    public SexAgeView(Context context) {
        super(context);
    }

    public SexAgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SexAgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setSex(int sex) {
        // Only 0 selects the women image; any other value selects the men image.
        setBackgroundResource(sex == 0 ? R.drawable.icon_sex_women : R.drawable.icon_sex_men);
    }

    public void setAge(int age) {
        // An age of zero or below is shown as "18" instead of being left empty.
        if (age > 0) {
            setText(String.valueOf(age));
        } else {
            setText("18");
        }
    }
}
