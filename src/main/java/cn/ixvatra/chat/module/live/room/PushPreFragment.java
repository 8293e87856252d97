/*
 * Shows the screen for a call the user can accept or refuse. It reads the room parameter and fills
 * in the nickname and avatar, then for system calls and askType 1 plays the room's video through a
 * plugin VideoPlayer, and otherwise shows a shaded blurred avatar. At start it vibrates, loops a
 * ringtone if audio is switched on and passes 15 to scheduleDelayed. User info sets the follow
 * icon and, in the video case, a price line with an inline icon and a guide shown only while its
 * preference is on. Accepting a paid call with no balance opens a recharge dialog instead;
 * refusing, dismissing that dialog and onDelayedTaskFired each end at CallListener.onCallEnd.
 */
package cn.ixvatra.chat.module.live.room;

import android.app.Service;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.ConfigServer;
import cn.ixvatra.chat.bean.liveroom.LiveRoomParam;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.manager.SharedPrefs;
import cn.ixvatra.chat.ui.activity.MyAccountActivity;
import cn.ixvatra.chat.ui.dialog.base.AlertMoneyDialog;
import cn.ixvatra.chat.ui.widgets.ShadowImageView;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;
import cn.ixvatra.chat.utils.money.MoneyFormat;
import cn.ixvatra.chat.videobase.VideoPlayer;

import org.evvovo.common.plugin.PluginProxy;
import org.evvovo.common.utils.ViewUtils;
import org.evvovo.live.stream.report.EventReporter;

/**
 * 主动打出去
 */
public class PushPreFragment extends AbsBasePreFragment implements LiveRoomListener, UserInfoContract.View2 {

    /**
     * The video surface is inserted here at index 0, below the other children.
     */
    @BindView(R.id.fragment_answer_root_layer)
    protected ViewGroup mRootLayer;
    @BindView(R.id.live_push_iv_logo)
    protected ImageView mIvLogo;
    @BindView(R.id.live_push_iv_gauss)
    protected ShadowImageView mIvGauss;
    @BindView(R.id.live_push_tv_nickname)
    protected TextView mTvNickName;
    @BindView(R.id.live_push_tv_price)
    protected TextView mTvPrice;
    @BindView(R.id.live_push_iv_follow)
    protected ImageView mIvFollow;

    /** 来电响铃 */
    private MediaPlayer ringPlayer;
    /**
     * Obtained in startRinging and cancelled in stopRinging.
     */
    private Vibrator vibrator;
    /** 视频播放逻辑 */
    private VideoPlayer videoPlayer;
    /**
     * Surface taken from the player; any previous one is hidden before it is replaced.
     */
    private SurfaceView videoView;
    /** 主播信息逻辑 */
    private UserInfoPresenter followPresenter;
    /** 参数 */
    private LiveRoomParam roomParam;
    /** 回调 */
    private CallListener callback;
    /** 引导提示界面*/
    private TextView guideView;
    /**
     * 余额不足，充值提示框
     */
    private AlertMoneyDialog balanceDialog;

    /**
     * Stores the room parameter under EXTRA_PARAMS for loadRoomParam to read.
     */
    public static PushPreFragment newInstance(LiveRoomParam roomParam) {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_PARAMS", roomParam);
        PushPreFragment fragment = new PushPreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_push_connect;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Binding comes first because loadRoomParam writes to bound views.
        ButterKnife.bind(this, getContentView());

        loadRoomParam();

        startRinging();

        // The delay is set at start with 15, without waiting for any server reply.
        scheduleDelayed(15L);
    }

    private void setupVideoPlayer() {
        // The player comes from PluginProxy and is reused once found; a null result means the
        // service is not available.
        if (videoPlayer == null) {
            videoPlayer = PluginProxy.getNewService(VideoPlayer.class);
        }
        LogUtils.logDebug("AnswerPreFragment", "setupVideoPlayer..." + videoPlayer);
        if (videoPlayer != null) {
            videoPlayer.attachContext(getActivity());
            videoPlayer.setAutoPlay(false);
            LogUtils.logDebug("AnswerPreFragment", "setupVideoPlayer...initPlayer");
            ViewUtils.hide(videoView);
            videoView = videoPlayer.getSurfaceView();
            LogUtils.logDebug("AnswerPreFragment", "setupVideoPlayer...bindVideoView");
            mRootLayer.addView(videoView, 0);
        } else {
            ToastUtils.showToastRes(R.string.video_play_load_failed);
            closePage();
        }
    }

    protected void loadVideo(String video) {
        if (videoPlayer != null) {
            videoPlayer.startPlayback();
            videoPlayer.playUrl(video);
        } else {
            ToastUtils.showToastRes(R.string.video_play_load_failed);
            closePage();
        }
        LogUtils.logDebug("AnswerPreFragment", "loadVideoStart " + video);
    }

    /**
     * Created lazily and bound to this view; onDestroy detaches it and nulls the field.
     */
    private UserInfoPresenter getFollowPresenter() {
        if (followPresenter == null) {
            followPresenter = new UserInfoPresenter();
            followPresenter.setView(this);
        }
        return followPresenter;
    }

    private void startRinging() {
        vibrator = (Vibrator) getActivity().getSystemService(Service.VIBRATOR_SERVICE);
        // The pattern alternates wait and buzz times from index 0: wait 1000 ms, buzz 400, wait
        // 1000, buzz 400. Repeat index 2 then loops from the second wait until cancel.
        long[] pattern = {1000, 400, 1000, 400};
        vibrator.vibrate(pattern, 2);

        // The ringtone plays only when the audio switch is on; create returns null on failure, and
        // then only the vibration runs.
        if (ConfigServer.getSwitchAudioState()) {
            ringPlayer = MediaPlayer.create(mContext, R.raw.connect);
            if (ringPlayer != null) {
                ringPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                ringPlayer.setLooping(true);
                ringPlayer.start();
            }
        }
    }

    private void stopRinging() {
        if (vibrator != null) {
            vibrator.cancel();
        }
        // The player exists only if startRinging created it, whatever the audio switch says now.
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.release();
            ringPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Releases the player, detaches the presenter, stops ringing and drops the callback, so no
        // onCallEnd is sent after this.
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.release();
            videoPlayer = null;
        }
        if (followPresenter != null) {
            followPresenter.detach();
            followPresenter = null;
        }
        stopRinging();
        callback = null;
    }

    private void loadRoomParam() {
        // Null arguments or a null parameter throw inside the try; the catch leaves roomParam null
        // and the block below is skipped.
        try {
            roomParam = getArguments().getParcelable("EXTRA_PARAMS");
            mTvNickName.setText(roomParam.getNickname());
            ImageLoader.getInstance().loadImage(mIvLogo, roomParam.getHead());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        if (roomParam != null) {
            // onUserInfo uses the same condition for the price line, so only video rooms show a
            // price.
            if (roomParam.isSystemCall() || roomParam.askType == 1) {
                // 系统消息
                setupVideoPlayer();
                loadVideo(roomParam.getVideo());
                ViewUtils.setVisible(mIvGauss, false);
            } else {
                // 普通高斯模糊图片
                mIvGauss.setShadowColor(ResUtils.getColor(R.color.color_black_60));
                ImageLoader.getInstance().loadBlurImage(mIvGauss, roomParam.getHead());
                ViewUtils.setVisible(mIvGauss, true);
            }

            // Both branches load user info, which drives the follow icon and the price.
            getFollowPresenter().loadUserInfo(roomParam.getUid());
        }
    }

    private SpannableString buildPriceSpan(int prices, String format) {
        Drawable bell = ResUtils.getDrawable(R.drawable.icon_price);
        // Bounds run from (0, -px_32) to (px_32, 0), which is a px_32 square shifted up by its own
        // height.
        bell.setBounds(0, - ResUtils.getDimenPixelOffset(R.dimen.px_32), ResUtils.getDimenPixelOffset(R.dimen.px_32), 0);
        ImageSpan imageSpan = new ImageSpan(bell);

        String text = String.format(format, MoneyFormat.formatWan(prices));
        SpannableString spannableString = new SpannableString(text);
        // The formatted text must contain a '*', and the icon covers the first one: for the text
        // "a*b" start is 1 and the span covers [1, 2).
        int start = text.indexOf("*");
        spannableString.setSpan(imageSpan, start, start + "*".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    private void showGuide(int prices, String format) {
        // Shown only while the guide preference is on; after one inflate the stub is gone from the
        // hierarchy, findViewById returns null and no second guide is built.
        if (SharedPrefs.isGuideLivePush()) {
            ViewStub stubGuide = (ViewStub) getContentView().findViewById(R.id.live_push_stub_guide);
            if (stubGuide != null) {
                guideView = (TextView) stubGuide.inflate();
                SpannableString spannableString = buildPriceSpan(prices, format);
                guideView.setText(spannableString);
                // Tapping the guide hides it and turns the preference off for later calls.
                guideView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewUtils.hide(guideView);
                        SharedPrefs.setGuideLivePush(false);
                    }
                });
            }
        }
    }

    @Override
    public void onUserInfo(UserInfoResp info) {
        if (info != null) {
            // The follow icon shows only for hosts who are not followed yet.
            ViewUtils.setVisible(mIvFollow, !info.hasfollow);
            // 付费才显示价格
            if (roomParam != null && (roomParam.isSystemCall() || roomParam.askType == 1)) {
                SpannableString spannableString = buildPriceSpan(info.getPrices(), ResUtils.getString(R.string.price_minute_format_text));
                mTvPrice.setText(spannableString);
                ViewUtils.setVisible(mTvPrice, true);

                // The guide text joins a tap hint, a CRLF and the same price format, so it also
                // carries the '*' placeholder.
                showGuide(info.getPrices(), ResUtils.getString(R.string.chat_click_here) + "\r\n" + ResUtils.getString(R.string.price_minute_format_text));
            }
        }
    }

    /**
     * A failure leaves the follow icon and the price as the layout set them.
     */
    @Override
    public void onUserInfoFailed() {

    }

    @OnClick(R.id.live_push_iv_follow)
    public void onFollowClick(View view) {
        if (roomParam != null) {
            getFollowPresenter().setFollow(roomParam.getUid(), false);
            // The icon stays disabled until onFollowResult enables it again, which blocks repeat
            // requests in the meantime.
            view.setEnabled(false);
        }
    }

    @Override
    public void onFollowResult(boolean hasFollow) {
        ViewUtils.setVisible(mIvFollow, false);
        // The success toast shows only when hasFollow is true; the icon is hidden either way.
        if (hasFollow) {
            ToastUtils.showToastRes(R.string.notify_follow_success);
        }

        mIvFollow.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On returning, for example from the recharge screen, the dialog is closed only once the
        // balance is positive.
        dismissBalanceDialog();
    }

    private boolean isPaidCall() {
        // Only askType 1 counts as paid; a system call with another askType does not.
        return roomParam != null && roomParam.getAskType() == 1;
    }

    private void dismissBalanceDialog() {
        // The callbacks are detached before dismiss(), so the dismiss callback, which would end
        // the call, is not left attached.
        if (LocalUser.get().getBalance() > 0 && balanceDialog != null) {
            balanceDialog.setOkClickCallback(null);
            balanceDialog.setDismissCallback(null);
            balanceDialog.dismiss();
            balanceDialog = null;
        }
    }

    private boolean showRechargeDialogIfNeeded() {
        // Shown only for paid calls with a balance of zero or less.
        final boolean showBalance = LocalUser.get().getBalance() <= 0 && isPaidCall();
        if (showBalance) {
            balanceDialog = new AlertMoneyDialog(mContext);
            balanceDialog.setMessage(R.string.dialog_recharge_no_balance);
            balanceDialog.setOkText(R.string.dialog_recharge_go_charge);
            balanceDialog.setCancelText(R.string.dialog_recharge_exit);
            balanceDialog.setCanceledOnTouchOutside(false);

            balanceDialog.setDismissCallback(new AlertMoneyDialog.DismissCallback() {
                @Override
                public void onDismissed() {
                    // Any dismissal ends the call with timeout false.
                    onDelayedTaskFired(false);
                }
            });

            balanceDialog.setCancelClickCallback(new AlertMoneyDialog.CancelClickCallback() {
                @Override
                public boolean shouldDismiss() {
                    EventReport.reportEvent(mContext, "answercall_nobalance_cancel_click");
                    EventReport.reportEvent(mContext, "livechat_start_nobalance_cancel");
                    // Cancel returns true, while OK returns false after opening MyAccountActivity;
                    // onResume later closes the dialog once the balance is positive.
                    return true;
                }
            });
            balanceDialog.setOkClickCallback(new AlertMoneyDialog.OkClickCallback() {
                @Override
                public boolean shouldDismiss() {
                    EventReport.reportEvent(mContext, "answercall_nobalance_recharge_click");
                    EventReport.reportEvent(mContext, "livechat_start_nobalance_charge");
                    MyAccountActivity.start(mContext);
                    return false;
                }
            });

            balanceDialog.show();
        }

        // true tells onBtnCall to skip accepting.
        return showBalance;
    }

    @OnClick(R.id.live_push_btn_call)
    public void onBtnCall(View view) {
        // Any tap on the call button hides the guide and turns it off for good, before the balance
        // check.
        ViewUtils.hide(guideView);
        SharedPrefs.setGuideLivePush(false);
        EventReport.reportEvent(mContext, "click_accept");
        if (!showRechargeDialogIfNeeded()) {
            if (callback != null) {
                callback.onAccept();
            }
            EventReporter.reportCallRequest(1, true);
        }
    }

    @OnClick(R.id.live_push_tv_refuse)
    public void onBtnRefuse(View view) {
        EventReport.reportEvent(mContext, "click_refuse");
        // Paid calls get an extra toast when refused.
        if (isPaidCall()) {
            ToastUtils.showToast(ResUtils.getString(R.string.notify_setting_close_video));
        }
        // Refusing ends the call as not timed out, then reports the refusal.
        onDelayedTaskFired(false);
        EventReporter.reportCallRequest(1, false);
    }

    @Override
    public void onDelayedTaskFired(boolean timeout) {
        // Timeouts are reported with 1 before the listener is told.
        if (timeout) {
            EventReporter.reportCloseConnectMicTimeout(1);
        }
        if (callback != null) {
            callback.onCallEnd(timeout);
        }
    }

    /**
     * Cleared in onDestroy; while it is null, accept and end events go nowhere.
     */
    public void setCallback(CallListener callback) {
        this.callback = callback;
    }

    @Override
    public void onRoomClosed() {

    }

    /**
     * Implemented by the host: onAccept follows a call tap that passes the balance check, and
     * onCallEnd follows a refusal, a dismissed recharge dialog or onDelayedTaskFired.
     */
    public interface CallListener {

        /**
         * 已接受
         */
        void onAccept();

        /**
         * 呼叫结束回调
         *
         * @param timeout true-超时 false-未超时
         */
        void onCallEnd(boolean timeout);

    }

}
