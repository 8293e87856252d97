/*
 * Shows a user's online state as a dot icon with a label, plus an optional reply-rate text. Its
 * three views are bound with ButterKnife once inflation finishes, so setStatus, setAnswerVisible
 * and setAnswerPercent must not be called before onFinishInflate has run.
 */
package cn.ixvatra.chat.module.otherpage.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.evvovo.common.utils.ViewUtils;

/**
 * The inflated children must include the three ids below, or binding fails when inflation
 * finishes.
 */
public class OtherPageOnlineLayer extends LinearLayout {
    @BindView(R.id.online_statue)
    protected ImageView mPoint;

    @BindView(R.id.online_tv_count)
    protected TextView mTvName;

    @BindView(R.id.online_tv_answer)
    protected TextView mTvAnswer;

    /**
     * Status codes accepted by setStatus; with CLASS retention the annotation is not visible at
     * runtime.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface OnlineStatus {
        int IDLE = 0;

        int BUSY = 1;

        int OFFLINE = 2;
    }

    public OtherPageOnlineLayer(Context context) {
        super(context);
    }

    public OtherPageOnlineLayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public OtherPageOnlineLayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding here, after the children exist, fills mPoint, mTvName and mTvAnswer.
        ButterKnife.bind(this);
    }

    /**
     * 设置在线状态
     *
     * @param status 状态
     */
    public void setStatus(int status) {
        // Unknown values are not rejected; they fall into the default branch.
        switch (status) {
            case OnlineStatus.IDLE:
                mTvName.setText(R.string.widget_online_idle_text);
                mPoint.setImageResource(R.drawable.icon_online_point);
                break;
            // Busy shows its own text but reuses the offline dot, so only the idle state gets the
            // online dot.
            case OnlineStatus.BUSY:
                mTvName.setText(R.string.widget_online_busy_text);
                mPoint.setImageResource(R.drawable.icon_offline_point);
                break;
            // Handles OFFLINE and any other unrecognised code, such as -1, the same way.
            default:
                mPoint.setImageResource(R.drawable.icon_offline_point);
                mTvName.setText(R.string.widget_online_offline_text);
                break;
        }
    }

    /**
     * 设置回复率是否可见
     *
     * @param visible 是否可见
     */
    public void setAnswerVisible(boolean visible) {
        ViewUtils.setVisible(mTvAnswer, visible);
    }

    /**
     * 设置回复率
     *
     * @param percent 百分比
     */
    public void setAnswerPercent(int percent) {
        // The value is appended as is, with no clamping; for example, 85 is shown as "85%" and 120
        // as "120%".
        mTvAnswer.setText(percent + "%");
    }

}
