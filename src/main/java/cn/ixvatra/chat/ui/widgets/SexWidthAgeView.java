/*
 * Centred text view that shows an age on a sex-specific background, for other users' pages.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import cn.ixvatra.chat.R;

public class SexWidthAgeView extends AppCompatTextView {
    public SexWidthAgeView(Context context) {
        this(context, null);
    }

    public SexWidthAgeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SexWidthAgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring is passed straight to TextView; no size is changed here.
        super.onMeasure( widthMeasureSpec, heightMeasureSpec);
    }

    public void setSexAndAge(int sex, int age) {

        // Only 0 selects the woman image; every other value, including unknown ones, selects the
        // men image.
        setBackgroundResource(sex == 0 ? R.drawable.icon_other_page_sex_woman : R.drawable.icon_other_page_sex_men);
        // An age of zero or below clears the text, so only the background shows.
        if (age > 0) {
            setText(String.valueOf(age));
        } else {
            setText("");
        }
    }
}
