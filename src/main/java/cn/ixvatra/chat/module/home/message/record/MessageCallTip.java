/*
 * A TextView that labels a call record as incoming or outgoing. The one- and two-argument
 * constructors chain to the three-argument one, passing null attrs and a defStyleAttr of 0.
 * setCallType then switches the background drawable, label string and text color together from one
 * flag.
 */
package cn.ixvatra.chat.module.home.message.record;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.ixvatra.chat.R;

public class MessageCallTip extends TextView {

    public MessageCallTip(Context context) {
        this(context, null);
    }

    public MessageCallTip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MessageCallTip(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * true picks the call-in background, label and color_3BBCFF, and false picks the call-out set
     * with color_00F410. The color is resolved through ContextCompat against this view's context.
     */
    public void setCallType(boolean isIncome) {
        int colorRes = isIncome ? R.color.color_3BBCFF : R.color.color_00F410;
        int textRes = isIncome ? R.string.message_record_call_in : R.string.message_record_call_out;
        int bgRes = isIncome ?
                R.drawable.drawable_message_record_tip_callin :
                R.drawable.drawable_message_record_tip_callout;
        setBackgroundResource(bgRes);
        setText(textRes);
        setTextColor(ContextCompat.getColor(getContext(), colorRes));
    }

}
