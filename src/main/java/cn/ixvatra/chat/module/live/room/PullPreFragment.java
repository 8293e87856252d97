/*
 * Shows a waiting screen for a mic connection. It reads the room parameter from its arguments,
 * fills in the avatar, nickname and a blurred background, starts a looping ringtone and rotates
 * five tip strings every two seconds for one minute. During setup it asks ConnRebackPresenter to
 * connect to the room's uid, and onConnRebackSuccess and onNoBalanceChecked then pass values to
 * scheduleDelayed and report the result to PreviewCallback. A cancel click, a failed response or a
 * call to onDelayedTaskFired ends the wait: it may open the recommendation screen and it tells the
 * LiveMicView listener that the mic is closed. A camera toggle asks for camera permission, drives
 * a ZegoStreamPresenter preview and records the choice under the ENABLE_PREVIEW preference.
 */
package cn.ixvatra.chat.module.live.room;

import android.Manifest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.custom.ConnRebackBean;
import cn.ixvatra.chat.bean.liveroom.LiveRoomParam;
import cn.ixvatra.chat.bean.resp.LiveRoomTips;
import cn.ixvatra.chat.bean.resp.UserInfoResp;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.live.ConnRebackContract;
import cn.ixvatra.chat.module.live.ConnRebackPresenter;
import cn.ixvatra.chat.module.live.LiveMicView;
import cn.ixvatra.chat.module.live.UserInfoContract;
import cn.ixvatra.chat.module.live.UserPresenter;
import cn.ixvatra.chat.ui.activity.RecommenActivity;
import cn.ixvatra.chat.utils.common.PrefsUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;
import cn.ixvatra.chat.utils.image.ImageLoader;

import java.util.LinkedList;
import java.util.List;

import org.evvovo.common.permissions.PermissionCallback;
import org.evvovo.common.permissions.PermissionManager;
import org.evvovo.common.utils.CollectionUtils;
import org.evvovo.common.utils.ViewUtils;
import org.evvovo.live.stream.report.EventReporter;
import org.evvovo.live.stream.view.StreamPlayer;
import org.evvovo.live.stream.zego.ZegoStreamPresenter;

/**
 * 被动等待连麦
 */
public class PullPreFragment extends AbsBasePreFragment implements ConnRebackContract.ConnRebackView, UserInfoContract.UserInfoView, LiveRoomListener {

    /** 摄像头状态切换 */
    @BindView(R.id.live_play_camera_id)
    protected TextView mtvCamera;

    /** 关注 */
    @BindView(R.id.tv_attention_id)
    protected ImageView mIvAttention;

    /**
     * Host avatar, loaded from the room parameter's head URL in setupViews.
     */
    @BindView(R.id.live_play_iv_logo)
    protected ImageView mIvLogo;

    /**
     * Blurred background made from the same head image; updateCameraState shows and hides it
     * together with the tips and the preview.
     */
    @BindView(R.id.live_play_iv_gauss)
    protected ImageView mIvGauss;

    /** 昵称 */
    @BindView(R.id.live_play_tv_nickname)
    protected TextView mTvNickName;

    /** 描述 */
    @BindView(R.id.live_play_tv_tips)
    protected TextView mTvTips;

    /** 请求延时滚屏任务 */
    private CountDownTimer tipTimer;
    /** 滚屏索引 */
    private int tipIndex;

    /**
     * Second preview surface, inflated from a ViewStub the first time setPreviewVisible is asked
     * to show it; it stays null until then.
     */
    protected TextureView previewView;
    @BindView(R.id.live_room_preview_camera)
    protected TextureView mCameraPreview;
    /**
     * Stream preview created on the first camera-permission grant and cleared by releaseStreamer,
     * so a later grant builds a new one.
     */
    private StreamPlayer streamer;

    /** 来电响铃 */
    private MediaPlayer ringPlayer;
    /** 逻辑层 */
    private ConnRebackPresenter presenter;
    /** 参数 */
    private LiveRoomParam roomParam;
    /** 连麦超时任务回调 */
    private LiveMicView stateListener;
    /** 主播信息获取 */
    private UserPresenter followPresenter;
    /** 预览回调 */
    private PreviewCallback callback;
    /**
     * Last value passed to onConnRebackSuccess, possibly null; showRecommend reads it when the
     * wait times out.
     */
    private ConnRebackBean connReback;

    /**
     * Stores the room parameter under EXTRA_PARAMS for setupViews to read back; a fragment built
     * any other way has no room and sends no connect request.
     */
    public static PullPreFragment newInstance(LiveRoomParam roomParam) {
        Bundle args = new Bundle();
        args.putParcelable("EXTRA_PARAMS", roomParam);
        PullPreFragment fragment = new PullPreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter must exist before onActivityCreated, because setupViews sends the connect
        // request through it.
        presenter = new ConnRebackPresenter();
        presenter.setView(this);
    }

    @OnClick(R.id.tv_attention_id)
    public void follow(View view) {
        getFollowPresenter().follow(roomParam.getUid(), false);
        EventReport.reportEvent(getActivity(), "call_follow_click");
    }

    private UserPresenter getFollowPresenter() {
        if (followPresenter == null) {
            followPresenter = new UserPresenter(this);
        }
        return followPresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_play_connect;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views must be bound before setupViews writes the nickname, the images and the camera
        // label.
        ButterKnife.bind(this, getContentView());
        setupViews();

        playRingtone();

        startTipRotation();
    }

    /**
     * 播放来电铃声
     */
    private void playRingtone() {
        // The guard stops a second call from starting another player; MediaPlayer.create returns
        // null when the resource can't be prepared, and then there is no ringtone.
        if (ringPlayer == null) {
            ringPlayer = MediaPlayer.create(mContext, R.raw.connect);
            if (ringPlayer != null) {
                ringPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                ringPlayer.setLooping(true);
                ringPlayer.start();
            }
        }
    }

    private void setupViews() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomParam = bundle.getParcelable("EXTRA_PARAMS");
        }
        // With no room parameter nothing is loaded, but onRoomClosed still runs and resets the
        // camera state.
        if (roomParam != null) {
            ImageLoader.getInstance().loadImage(mIvLogo, roomParam.getHead());
            mTvNickName.setText(roomParam.getNickname());
            // An empty head falls back to a fixed default image for the blurred background only;
            // mIvLogo gets the empty value unchanged.
            ImageLoader.getInstance().loadBlurImage(mIvGauss, TextUtils.isEmpty(roomParam.getHead()) ?
                    "http://static.example/live/067b857a-0512-474b-9d61-e2268a4063a9.png" : roomParam.getHead());
            getFollowPresenter().loadUserInfo(roomParam.getUid());
        }
        // This also runs updateCameraState(false), which calls toggleCameraStream(true), so camera
        // permission is requested at startup.
        onRoomClosed();
    }

    /**
     * Host-side hooks: onAnswer gets the connect response's askType and follow flag,
     * showBalanceDialog fires after a matched no-balance check, and while no callback is set
     * updateCameraState changes only the toggle's selected flag.
     */
    public interface PreviewCallback {

        /** 余额不足：提示充值 */
        void showBalanceDialog();

        /**
         * 匹配成功
         *
         * @param askType 连麦类型
         * @param hasFollow 是否已关注
         */
        void onAnswer(int askType, boolean hasFollow);

    }

    @Override
    public void onRoomClosed() {
        if (roomParam != null) {
            presenter.connReback(roomParam.uid);
        }
        // The preference is set to true before updateCameraState(false); the permission callbacks
        // that follow may overwrite it with the real outcome.
        PrefsUtils.put("ENABLE_PREVIEW", true);
        updateCameraState(false);
    }

    @OnClick(R.id.live_play_camera_id)
    public void cameraClick(View view) {
        // The toggle's selected flag holds the current state, so each click flips it, with
        // selected meaning open.
        updateCameraState(!view.isSelected());
    }

    /**
     * open=false (the startup case) passes true to toggleCameraStream and hides the tips, the
     * blurred background and the preview; open=true passes false and shows them.
     */
    private void updateCameraState(boolean open) {
        mtvCamera.setSelected(open);
        if (callback != null) {
            toggleCameraStream(!open);
            ViewUtils.setVisible(mTvTips, open);
            ViewUtils.setVisible(mIvGauss, open);
            setPreviewVisible(open);
            String text = open ? ResUtils.getString(R.string.camera_open_text) :
                    ResUtils.getString(R.string.camera_close_text);
            mtvCamera.setText(text);
        }
    }

    private void setPreviewVisible(boolean show) {
        // The stub is inflated only when showing, so hiding before any show never inflates it.
        if (previewView == null && show) {
            ViewStub stub = (ViewStub) findView(R.id.stub_live_play_connect);
            previewView = (TextureView) stub.inflate();
        }
        ViewUtils.setVisible(previewView, show);
    }

    private void toggleCameraStream(final boolean toggle) {
        if (toggle) {
            // Request code 100; the result arrives later in onGranted or onDenied.
            PermissionManager.requestPermission(Manifest.permission.CAMERA, 100, new PermissionCallback() {
                @Override
                public void onGranted(int requestCode) {
                    // An existing presenter is reused, so repeated grants only rebind the preview
                    // surface and reset the muted flag.
                    if (streamer == null) {
                        //视频采集
                        streamer = new ZegoStreamPresenter();
                    }

                    streamer.setPreviewView(mCameraPreview);
                    streamer.setMuted(true);

                    // 记录打开状态
                    PrefsUtils.put("ENABLE_PREVIEW", true);
                }

                @Override
                public void onDenied(int requestCode, String[] permissions) {
                    // A denial leaves any existing presenter in place and only sets muted to
                    // false.
                    if (streamer != null ) {
                        streamer.setMuted(false);
                    }
                    // 记录关闭状态
                    PrefsUtils.put("ENABLE_PREVIEW", false);
                }
            });
        } else {
            // Without a presenter nothing changes, not even the stored preference.
            if (streamer != null) {
                streamer.setMuted(false);
                // 记录关闭状态
                PrefsUtils.put("ENABLE_PREVIEW", false);
            }
        }
    }

    @Override
    public void onCommentSubmitted(boolean success) {

    }

    /**
     * A failed load leaves the follow button as the layout set it.
     */
    @Override
    public void onUserInfoFailed() {

    }

    @Override
    public void onUserInfoLoaded(UserInfoResp info) {
        // A null reply is ignored in the same way.
        if (info != null) {
            onFollowChanged(info.hasfollow);
        }
    }

    @Override
    public void onFollowChanged(boolean hasFollow) {
        // A followed host's button is removed with GONE rather than hidden.
        if (mIvAttention != null) {
            mIvAttention.setVisibility(hasFollow ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the ringtone, detaches and drops the presenter, then frees the stream and the
        // tip timer before the superclass teardown runs.
        if (ringPlayer != null) {
            ringPlayer.stop();
            ringPlayer.release();
        }
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        releaseStreamer();
        stopTipTimer();
        stateListener = null;
        super.onDestroy();
    }

    /**
     * Public so the host can free the camera stream early; it unmutes and unbinds the preview
     * before release, and nulls the field so a later call does nothing.
     */
    public void releaseStreamer() {
        if (streamer != null) {
            streamer.setMuted(false);
            streamer.setPreviewView(null);
            streamer.release();
            streamer = null;
        }
    }

    /**
     * Builds a new list of the five tip strings on every call.
     */
    public LinkedList<LiveRoomTips> createTips() {
        LinkedList<LiveRoomTips> list = new LinkedList<>();
        list.add(new LiveRoomTips(ResUtils.getString(R.string.config_server_tip_one)));
        list.add(new LiveRoomTips(ResUtils.getString(R.string.config_server_tip_two)));
        list.add(new LiveRoomTips(ResUtils.getString(R.string.config_server_tip_three)));
        list.add(new LiveRoomTips(ResUtils.getString(R.string.config_server_tip_four)));
        list.add(new LiveRoomTips(ResUtils.getString(R.string.config_server_tip_five)));
        return list;
    }

    /**
     * 开始等待连麦的滚动文字
     *
     * @return 是否启动了滚屏任务
     */
    private boolean startTipRotation() {
        final List<LiveRoomTips> tips = createTips();
        // Rotation starts only once, because a running timer blocks a second start; the list as
        // built is never empty.
        if (!CollectionUtils.isNullOrEmpty(tips) && tipTimer == null) {
            final int count = tips.size();
            // Ticks every 2000 ms over 60000 ms, about 30 ticks, and the first tick fires at
            // start, so the first tip shows at once and each of the five tips comes up about six
            // times.
            tipTimer = new CountDownTimer(60000, 2000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // tipIndex keeps growing across ticks, and showTip wraps it with a modulo.
                    showTip(tipIndex ++, count, tips);
                }

                @Override
                public void onFinish() {
                    // Clearing the timer when it finishes makes onDelayedTaskFired skip the
                    // recommendation once the minute is over.
                    stopTipTimer();
                }
            };
            tipTimer.start();
            return true;
        }
        return false;
    }

    public void showTip(int tipIndex, int count, List<LiveRoomTips> tips) {
        // Wraps the running index: with count 5, index 7 picks tips.get(2).
        LiveRoomTips tips1 = tips.get(tipIndex % count);
        mTvTips.setText(tips1.words);
    }

    private void stopTipTimer() {
        if (tipTimer != null) {
            tipTimer.cancel();
            tipTimer = null;
        }
    }

    /**
     * 等待延迟请求
     *
     * @param matchOff true 表示超时匹配不到，false-表示取消匹配
     */
    @Override
    public void onDelayedTaskFired(boolean matchOff) {
        // Every ending path comes through here, so the delayed task is cancelled whichever path
        // ended the wait.
        cancelDelayedTask();

        // Timeouts are reported with 0 here, where PushPreFragment passes 1.
        if (matchOff) EventReporter.reportCloseConnectMicTimeout(0);

        // The recommendation opens only on a timeout while the tip timer still runs, that is,
        // within its minute and not after onCancelClick has stopped it.
        if (matchOff && tipTimer != null) {
            showRecommend();
        }

        if (stateListener != null) {
            // matchOff becomes the listener's mic-enabled flag: true after a timeout, false after
            // a cancel or a failure.
            stateListener.setMicEnabled(matchOff);
            stateListener.onMicClosed();
        }
    }

    private void showRecommend() {
        // Needs a stored response that has a recommendation; the room's head and uid are copied
        // onto it before it goes to RecommenActivity.
        if (connReback != null && connReback.hasRecommend()) {
            if (roomParam != null) {
                connReback.setHead(roomParam.getHead());
                connReback.setUid(roomParam.getUid());
            }
            RecommenActivity.startRecommend(mContext, connReback);
        }
    }

    @OnClick(R.id.live_play_iv_connect)
    public void onCancelClick(View view) {
        // Stopping the timer first stops the rotating tips at once.
        stopTipTimer();

        EventReport.reportEvent(mContext, "click_cancle_connection");

        onDelayedTaskFired(false);
        EventReporter.reportCancelConnectMic(0);
    }

    @Override
    public void onConnRebackSuccess(ConnRebackBean data) {
        // Reported with true before the data is checked, so null and askType 100 responses are
        // reported the same way.
        EventReporter.reportAskConnectMic(0, 0, true);
        connReback = data;
        // connReback was already set to null, so no recommendation can follow this ending.
        if (data == null) {
            ToastUtils.showToastRes(R.string.live_room_ask_notify_nodata);
            onDelayedTaskFired(false);
            return;
        }
        // askType 100 ends the wait with a toast, and nothing is passed to scheduleDelayed.
        if (data.askType == 100) {
            ToastUtils.showToast(ResUtils.getString(R.string.call_failed_please_notify_update));
            onDelayedTaskFired(false);
            return;
        }
        if (data.status != 0 && !TextUtils.isEmpty(data.desc)) {
            ToastUtils.showToast(data.desc);
        }
        // The camera toggle is hidden only for askType 1.
        ViewUtils.setVisible(mtvCamera, data.askType == 1 ? false : true);
        // Status 0 passes 15 to scheduleDelayed; any other status passes 3, after showing desc
        // when there is one.
        long delayed = data.status == 0 ? 15 : 3;
        scheduleDelayed(delayed);
        // The callback hears of the answer only after the delay is set.
        if (callback != null) {
            callback.onAnswer(data.askType, data.hasfollow);
        }
    }

    /**
     * When matched, the wait restarts at 15 and the callback shows the recharge prompt. When not
     * matched and no listener is set, nothing further happens.
     */
    @Override
    public void onNoBalanceChecked(boolean matched) {
        // Same report as in onConnRebackSuccess, but with 1 as the second argument.
        EventReporter.reportAskConnectMic(0, 1, true);
        if (matched) {
            scheduleDelayed(15);
            if (callback != null) {
                callback.showBalanceDialog();
            }
        } else if (stateListener != null) {
            if (!matched) {
                stateListener.setMicEnabled(false);
            }
            stateListener.onMicClosed();
        }
    }

    /**
     * Must be set before any ending path runs, or the mic-closed notice is skipped; onDestroy
     * clears it.
     */
    public void setStateListener(LiveMicView stateListener) {
        this.stateListener = stateListener;
    }

    /**
     * Set this before onActivityCreated, because setupViews already calls updateCameraState, which
     * changes views only when a callback exists.
     */
    public void setCallback(PreviewCallback callback) {
        this.callback = callback;
    }
}
