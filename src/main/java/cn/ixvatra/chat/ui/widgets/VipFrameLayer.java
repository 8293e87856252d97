/*
 * Shows a VIP badge made of a logo and a text label. The badge switches between an active look
 * that shows the remaining days and a disabled look that prompts to open VIP.
 */
package cn.ixvatra.chat.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvatra.chat.R;

public class VipFrameLayer extends FrameLayout {
    private ImageView logoView;
    private TextView contentView;

    public VipFrameLayer(Context context) {
        this(context, null);
    }

    public VipFrameLayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VipFrameLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        logoView = findViewById(R.id.user_center_vip_logo);
        contentView = findViewById(R.id.user_center_vip_content);
    }

    public void setVipState(int leftDays) {
        // Any positive day count shows the formatted days; zero or a negative count shows the
        // open-VIP prompt. This needs onFinishInflate to have run, since both views are found
        // there.
        if (leftDays > 0) {
            contentView.setText(String.format(getContext().getString(R.string.format_left_days), leftDays));
            logoView.setImageResource(R.drawable.icon_vip_logo);
            contentView.setBackgroundResource(R.drawable.icon_vip_background);
        } else {
            contentView.setText(R.string.user_center_open_vip);
            logoView.setImageResource(R.drawable.icon_vip_logo_disable);
            contentView.setBackgroundResource(R.drawable.icon_vip_background_disable);
        }

        // Padding is applied after the background because setting a background drawable can
        // replace the view's padding with the drawable's own.
        int pl = getResources().getDimensionPixelOffset(R.dimen.px_32);
        int pr = getResources().getDimensionPixelOffset(R.dimen.px_6);
        contentView.setPadding(pl, 0, pr, 0);
    }
}
