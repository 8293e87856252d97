/*
 * Header layout whose blurred background image is forced to cover the header's full area after
 * every layout pass.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixvatra.chat.R;

public class UserPageHeadView extends RelativeLayout {
    private ImageView blurView;

    public UserPageHeadView(Context context) {
        this(context, null);
    }

    public UserPageHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserPageHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        blurView = findViewById(R.id.user_center_iv_gauss);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // stretch the blurred background over the whole header
        if (blurView != null && b - t > 0) {
            blurView.layout(0, 0, r - l, b - t);
        }
    }
}
