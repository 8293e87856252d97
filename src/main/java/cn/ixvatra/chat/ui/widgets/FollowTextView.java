/*
 * Shows a follow button in one of two looks and remembers which look was last set. setFollowStatus
 * switches text, text color and background together, and getFollowStatus returns the stored flag,
 * which is false until set.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.utils.common.ResUtils;

public class FollowTextView extends TextView {

    private boolean followed;

    public FollowTextView(Context context) {
        this(context, null);
    }

    public FollowTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FollowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setFollowStatus(boolean followed) {
        this.followed = followed;

        // Followed shows the muted color and "has follow" text on a transparent background; not
        // followed shows white text on the follow drawable. Taps do not change the state here, so
        // callers must call setFollowStatus.
        if (followed) {
            setTextColor(ResUtils.getColor(R.color.color_601D1C21));
            setText(R.string.other_follow_has_follow);
            setBackgroundColor(Color.TRANSPARENT);
        } else {
            setTextColor(ResUtils.getColor(R.color.color_white));
            setText(R.string.other_follow_follow);
            setBackgroundResource(R.drawable.icon_search_btn_follow);
        }
    }

    public boolean getFollowStatus() {
        return followed;
    }
}
