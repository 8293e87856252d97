/*
 * View holder for one call-record row. It binds six child views with ButterKnife and keeps the
 * item root as rootView. Its setters are called by the adapter for each bind. The duration
 * argument drives both the duration text and whether the chat button is visible, and it also
 * decides the nickname color together with the call direction.
 */
package cn.ixvatra.chat.module.home.message.record;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.utils.common.DateUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;

import org.evvovo.common.utils.ViewUtils;

public class MessageRecordHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.message_record_iv_logo)
    protected ImageView mIvLogo;
    @BindView(R.id.message_record_tv_nickname)
    protected TextView mTvNickName;
    @BindView(R.id.message_record_tv_time)
    protected TextView mTvTime;
    @BindView(R.id.message_record_tv_call)
    protected MessageCallTip mTvCallTip;
    @BindView(R.id.message_record_tv_duration)
    protected TextView mTvDuration;
    @BindView(R.id.message_record_tv_liao)
    protected TextView mTvLiao;

    public View rootView;

    public MessageRecordHolder(View view) {
        super(view);
        rootView = view;
        ButterKnife.bind(this, view);
    }

    public void loadAvatar(String avatar) {
        ImageLoader.getInstance().displayImage(mIvLogo, avatar);
    }

    public void setNickName(String nickName, long duration, boolean isCallIn) {
        // Only an incoming call with a duration of zero or less gets color_FF4947. Every other row
        // uses color_601D1C21.
        int colorRes = duration <= 0 && isCallIn ? R.color.color_FF4947 : R.color.color_601D1C21;
        mTvNickName.setTextColor(ResUtils.getColor(colorRes));
        mTvNickName.setText(nickName);
    }

    public void setTime(long createTime) {
        DateUtils.setDateText(mTvTime, createTime);
    }

    public void setCallType(boolean isCallIn) {
        mTvCallTip.setCallType(isCallIn);
    }

    public void setLiaoEnabled(boolean liaoEnabled) {
        // Inverted on purpose: true disables the chat button.
        mTvLiao.setEnabled(!liaoEnabled);
    }

    /**
     * Duration is split into hours, minutes and seconds. For example, 3725 gives 1h2min5s, 125
     * gives 2min5s, and 45 gives 45s. Any positive duration always shows the chat button.
     */
    public void setDuration(long duration, boolean isCallIn) {
        if (duration > 0) {
            long hour = duration / 3600L;
            long remainingSecond = duration % 3600L;
            long minutes = remainingSecond / 60L;
            long seconds = remainingSecond % 60L;
            if (hour > 0) {
                mTvDuration.setText(String.format("%dh%dmin%ds", hour, minutes, seconds));
            } else if (minutes > 0) {
                mTvDuration.setText(String.format("%dmin%ds", minutes, seconds));
            } else {
                mTvDuration.setText(String.format("%ds", seconds));
            }
            mTvDuration.setTextColor(ResUtils.getColor(R.color.color_601D1C21));
            ViewUtils.setVisible(mTvLiao, true);
        } else {
            // With no duration, the not-connected text is shown. The chat button appears only for
            // outgoing calls, and incoming ones are colored color_FF4947.
            ViewUtils.setVisible(mTvLiao, !isCallIn);
            int colorRes = isCallIn ? R.color.color_FF4947 : R.color.color_601D1C21;
            mTvDuration.setTextColor(ResUtils.getColor(colorRes));
            mTvDuration.setText(R.string.message_record_no_connecting);
        }
    }
}
