/*
 * Image view that shows a sleeping or online icon and toggles its enabled state to match.
 */
package cn.ixvatra.chat.module.otherpage.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import cn.ixvatra.chat.R;

public class VideoStateView extends AppCompatImageView {

    public VideoStateView(Context context) {
        super(context);
    }

    public VideoStateView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoStateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 显示睡眠状态
     */
    public void showSleep() {
        setImageResource(R.drawable.ixvatra_sleep_id);
        // Sleep disables the view, so it no longer receives click events. showSleepDisabled below
        // does exactly the same thing.
        setEnabled(false);
    }

    /**
     * 显示在线状态
     */
    public void showOnline() {
        setImageResource(R.drawable.ixvatra_online_id);
        // Online is the only state in this class that re-enables the view.
        setEnabled(true);
    }

    /**
     * 显示睡眠状态
     */
    public void showSleepDisabled() {
        setImageResource(R.drawable.ixvatra_sleep_id);
        setEnabled(false);
    }
}
