/*
 * Runs one live call room screen by wiring a chat-room controller, a lazily built stream player, a
 * close-mic presenter and a phone call monitor into a single fragment, and routing their callbacks
 * to the views. onActivityCreated reads the parcelled room params, binds views, starts the chat
 * room and registers for call-state changes; onDestroy tears these parts down again. Connection
 * progress lives in the shared LiveStateManager singleton, and its INIT, CONNECTING, COMPLETE and
 * CLOSE states decide which dialogs appear and whether the mic-closing path runs. Subclasses
 * supply the room type and bindAllowConnect, which startStream reaches only after permissions pass
 * and an AllowConnectBean has been set.
 */
package cn.ixvatra.chat.module.live.room;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.TextureView;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.FollowResult;
import cn.ixvatra.chat.bean.custom.AgreeConnBean;
import cn.ixvatra.chat.bean.custom.AllowConnectBean;
import cn.ixvatra.chat.bean.custom.RoomMsgClose;
import cn.ixvatra.chat.bean.liveroom.LiveRoomParam;
import cn.ixvatra.chat.bean.nim.NimBroadGift;
import cn.ixvatra.chat.bean.nim.NimMessage;
import cn.ixvatra.chat.bean.nim.NimRoomGiftMessage;
import cn.ixvatra.chat.bean.req.CancelConnMicParam;
import cn.ixvatra.chat.bean.req.CloseConnMicParam;
import cn.ixvatra.chat.bean.resp.CloseMicResp;
import cn.ixvatra.chat.bean.resp.live.LiveRoomNotify;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.config.ConnectState;
import cn.ixvatra.chat.dialog.LiveDialogFactory;
import cn.ixvatra.chat.manager.CacheActivityManager;
import cn.ixvatra.chat.manager.ChatApi;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.manager.SharedPrefs;
import cn.ixvatra.chat.manager.speaker.SpeakerGiftPlayer;
import cn.ixvatra.chat.manager.speaker.SpeakerGiftView;
import cn.ixvatra.chat.module.home.HomeActivity;
import cn.ixvatra.chat.module.live.CloseConnMicPresenter;
import cn.ixvatra.chat.module.live.CloseMicContract;
import cn.ixvatra.chat.module.live.LiveEventListener;
import cn.ixvatra.chat.module.live.LiveMicView;
import cn.ixvatra.chat.module.live.LiveStateListener;
import cn.ixvatra.chat.module.live.state.LiveStateManager;
import cn.ixvatra.chat.module.live.ui.LiveRoomMessageAdapter;
import cn.ixvatra.chat.module.live.widgets.LiveQualityView;
import cn.ixvatra.chat.module.live.widgets.SpeakerGiftFrame;
import cn.ixvatra.chat.module.report.ReportActivity;
import cn.ixvatra.chat.nim.ChatRoomController;
import cn.ixvatra.chat.nim.NimRoomMessageListener;
import cn.ixvatra.chat.phone.CallStateCallback;
import cn.ixvatra.chat.phone.PhoneStateMonitor;
import cn.ixvatra.chat.ui.activity.MyAccountActivity;
import cn.ixvatra.chat.ui.fragment.RoomConnFragment;
import cn.ixvatra.chat.ui.fragment.RoomUserFragment;
import cn.ixvatra.chat.ui.popup.GiftPopupWindow;
import cn.ixvatra.chat.ui.widgets.RoomGiftBox;
import cn.ixvatra.chat.ui.widgets.RoomOperatorLayout;
import cn.ixvatra.chat.ui.widgets.VoiceView;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.PermissionUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.hwangjr.rxbus.RxBus;
import com.zego.zegoliveroom.ZegoLiveRoom;

import java.util.List;

import org.evvovo.common.utils.ViewUtils;
import org.evvovo.live.stream.report.EventReporter;
import org.evvovo.live.stream.view.QualityListener;
import org.evvovo.live.stream.view.StreamPlayer;
import org.evvovo.live.stream.zego.ZegoStreamPresenter;

/**
 * Implements many listener interfaces so the chat room, stream player, phone monitor, popups,
 * operator bar and close-mic presenter can all call back into this one fragment.
 */
public abstract class AbsLiveRoomFragment extends AbsLiveCycleFragment implements PopupWindow.OnDismissListener,
        CallStateCallback, NimRoomMessageListener, SpeakerGiftView, LiveEventListener, LiveStateListener, LiveMicView,
        CloseMicContract.CloseMicView, RoomOperatorLayout.OperatorListener, QualityListener
{
    protected TextureView localView;
    protected TextureView remoteView;
    protected RoomOperatorLayout operatorLayout;
    protected RoomGiftBox giftBox;
    protected RoomConnFragment connFragment;
    /**
     * Set from outside through setAllowConnect; while it is null, the gift box, startStream and
     * onReport do nothing, and onMicOpened sends no close request.
     */
    protected AllowConnectBean allowConnect;
    protected RoomUserFragment userFragment;
    /**
     * Filled only when the arguments carry ROOM_PARAMS; if it stays null, no follow event is
     * posted and setMicEnabled sends nothing.
     */
    protected LiveRoomParam roomParams;
    /**
     * Built by the first getStreamer call and set back to null by releaseStreamer, so a later
     * getStreamer builds and joins a fresh player.
     */
    protected StreamPlayer streamer;

    private CloseConnMicPresenter liveController;
    private AbsLiveRoomFragment.AllowConnectListener allowListener;
    private ChatRoomController roomManager;
    private PhoneStateMonitor phoneStateListener;
    private View bottomFrame;
    private ListView messageList;
    private GiftPopupWindow giftPopup;
    /**
     * Cached because a ViewStub can be inflated only once; after inflation the stub leaves the
     * hierarchy and findView would no longer find it.
     */
    private SpeakerGiftFrame speakerGiftFrame;
    private SpeakerGiftPlayer broadGiftManager;
    private LiveDialogFactory dialogFactory;
    private LiveRoomMessageAdapter notifyAdapter;
    private ImageView notifyImage;
    /**
     * Its notices are shown once the stream starts, through notifyRoomState.
     */
    private AgreeConnBean agreeConn;

    @BindView(R.id.voice_view_id)
    protected VoiceView voiceView;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        readRoomParams();
        // Binds voiceView and the gift icon click through the generated binding; initViews later
        // assigns voiceView again by its id.
        ButterKnife.bind(this, getRootView());
        // The controller is built with this fragment, which implements NimRoomMessageListener,
        // before init runs.
        getRoomManager().init();
        initViews();
        registerPhoneListener();
        messageList = (ListView) findView(R.id.live_room_message);
        // The player gets this fragment as its SpeakerGiftView, so it can call showGift and
        // getTravelDistance.
        broadGiftManager = new SpeakerGiftPlayer(this);
    }

    private void readRoomParams() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            roomParams = bundle.getParcelable("ROOM_PARAMS");
        }
    }

    @Override
    public void showGift(NimBroadGift msg) {
        getGiftFrame().setContent(msg);
    }

    @Override
    public int getTravelDistance() {
        // The broadcast gift banner travels exactly the width of the frame's content.
        return getGiftFrame().getContentWidth();
    }

    @Override
    public SpeakerGiftFrame getGiftFrame() {
        // The first call inflates the stub; every later call returns the same frame.
        if (speakerGiftFrame == null) {
            ViewStub viewStub = (ViewStub) findView(R.id.live_room_speaker_stub);
            speakerGiftFrame = (SpeakerGiftFrame) viewStub.inflate();
        }
        return speakerGiftFrame;
    }

    public void updateBalance(long balance) {
        // operatorLayout is null until initViews runs, so earlier balance or fraction updates are
        // dropped.
        if (operatorLayout != null) {
            operatorLayout.setBalance(balance);
        }
    }

    public void updateFraction(long fraction) {
        if (operatorLayout != null) {
            operatorLayout.setFraction(fraction);
        }
    }

    public LiveDialogFactory getDialogFactory() {
        if (dialogFactory == null) {
            dialogFactory = new LiveDialogFactory();
        }
        return dialogFactory;
    }

    public ChatRoomController getRoomManager() {
        if (roomManager == null) {
            roomManager = new ChatRoomController(this);
        }
        return roomManager;
    }

    private void initViews() {
        // The header fragment is looked up in the child fragment manager by its container id, so
        // the layout must already declare it.
        userFragment = (RoomUserFragment) getChildFragmentManager().findFragmentById(R.id.live_room_header);
        operatorLayout = (RoomOperatorLayout) findView(R.id.live_room_operator);
        // The same subclass room type also sets the streamer mode and goes into the stream
        // analytics events.
        int roomType = getRoomType();
        operatorLayout.setRoomType(roomType);
        operatorLayout.setOnItemClickListener(this);
        giftBox = (RoomGiftBox) findView(R.id.live_room_gift_box);
        voiceView = (VoiceView) findView(R.id.voice_view_id);
    }

    @Override
    public void onDestroy() {
        // The click listener is detached first, so operator clicks that arrive during teardown no
        // longer reach this fragment.
        if (operatorLayout != null) {
            operatorLayout.setOnItemClickListener(null);
        }
        if (broadGiftManager != null) {
            broadGiftManager.release();
            broadGiftManager = null;
        }
        if (liveController != null) {
            liveController.release();
            liveController = null;
        }
        // Leaves the chat room and drops the call listener before super.onDestroy; the streamer is
        // released afterwards and the Zego log upload comes last.
        dismissGiftPopup();
        leaveRoom();
        unregisterPhoneListener();
        super.onDestroy();
        releaseStreamer();
        ZegoLiveRoom.uploadLog();
    }

    protected StreamPlayer getStreamer() {
        if (streamer == null) {
            // The first call sets the mode to the room type, joins the channel with the local
            // user's uid and nickname, and binds this fragment as the listener.
            streamer = new ZegoStreamPresenter();
            streamer.setMode(getRoomType());
            streamer.joinChannel(LocalUser.get().getUid(), LocalUser.get().getNickname());
            streamer.bindListener(this);
        }
        return streamer;
    }

    public void releaseStreamer() {
        if (streamer != null) {
            streamer.release();
            streamer = null;
        }
    }

    public void setAgreeConn(AgreeConnBean bean) {
        agreeConn = bean;
    }

    private void notifyRoomState() {
        // Posts ROOM_FOLLOW_CHANGE on RxBus with the host uid and follow flag from the room
        // params, so subscribers can show the current follow state.
        if (roomParams != null) {
            FollowResult result = new FollowResult();
            result.setUid(roomParams.getUid());
            result.setFollowed(roomParams.isHasFollow());
            RxBus.get().post("ROOM_FOLLOW_CHANGE", result);
        }
        if (agreeConn != null && agreeConn.hasNotices()) {
            showNotifyList(agreeConn.getNotices());
        }
    }

    @Override
    public void onStreamStart() {
        notifyRoomState();
    }

    @Override
    public void onStreamStop() {
        // The exit-living dialog appears only when the state is COMPLETE; at any other point a
        // stream stop shows nothing.
        showAllowDialog();
    }

    @Override
    public void onFpsUpdate(double fps) {
        // The quality view is looked up on every update and receives the fps value through
        // setLatency.
        LiveQualityView qualityView = (LiveQualityView) findView(R.id.live_room_quality);
        if (qualityView != null) {
            qualityView.setLatency(fps);
        }
    }

    public CloseConnMicPresenter getLiveController() {
        if (liveController == null) {
            liveController = new CloseConnMicPresenter();
            liveController.setView(this);
        }
        return liveController;
    }

    @OnClick(R.id.live_room_iv_gift)
    public void onGiftClick(View v) {
        // Opening the gift box also hides the pull-notify guide image.
        ViewUtils.setVisible(notifyImage, false);
        EventReport.reportEvent(context, "click_gift_from_liveroom");
        showGiftBox();
    }

    /**
     * Nothing happens until allowConnect is set. The anchor is fixed when the popup is first
     * created: room type 0 uses uid, other types use tuid. The bottom frame slides out only when
     * the popup shows, since only its dismissal slides the frame back in.
     */
    private void showGiftBox() {
        if (isIn() && allowConnect != null) {
            if (giftPopup == null) {
                giftPopup = new GiftPopupWindow(context, getFragmentManager());
                long anchorUid = getRoomType() == 0 ? allowConnect.getUid() : allowConnect.getTuid();
                giftPopup.setBalanceAndAnchor(anchorUid, allowConnect.getRid());
                giftPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        animateBottomFrame(true);
                    }
                });
            }
            if (!giftPopup.isShowing()) {
                animateBottomFrame(false);
                giftPopup.showAtLocation(findView(R.id.live_room_root_view), Gravity.BOTTOM, 0, 0);
            }
        }
    }

    private void dismissGiftPopup() {
        if (giftPopup != null) {
            // The listener is removed before dismiss so this teardown dismissal does not slide the
            // bottom frame back in; nulling the popup makes the next showGiftBox build a new one
            // from the current allowConnect.
            giftPopup.setOnDismissListener(null);
            giftPopup.dismiss();
            giftPopup = null;
        }
    }

    @Override
    public void onAutoHide() {
        // Fades the message list out; showNotify fades it back in and restarts the timer.
        messageList.animate().alpha(0.0f);
    }

    public void showNotify(LiveRoomNotify notify) {
        // The first notice creates the adapter and attaches it to the list; later notices are
        // added to that adapter and it is told to refresh.
        if (notifyAdapter == null) {
            notifyAdapter = new LiveRoomMessageAdapter(context);
            notifyAdapter.addItem(notify);
            messageList.setAdapter(notifyAdapter);
        } else {
            notifyAdapter.addItem(notify);
            notifyAdapter.notifyDataSetChanged();
        }
        messageList.animate().alpha(1.0f);
        // Scrolls by the item count, so with three notices the target position is 3.
        messageList.smoothScrollToPosition(notifyAdapter.getCount());
        restartAutoHideTimer();
    }

    public void showNotifyList(List<LiveRoomNotify> notices) {
        // A null or empty list does nothing; each notice goes through showNotify, which restarts
        // the auto-hide timer every time.
        if (notices != null && !notices.isEmpty()) {
            for (LiveRoomNotify notify : notices) {
                showNotify(notify);
            }
        }
    }

    protected void showPullNotifyTip() {
        // The guide shows only while the per-uid flag is set, and the flag is cleared right after
        // inflation, so each uid sees it once.
        if (SharedPrefs.isRoomGuide(LocalUser.get().uid)) {
            ViewStub stub = (ViewStub) findView(R.id.live_room_stub_notify);
            if (stub != null) {
                notifyImage = (ImageView) stub.inflate();
                notifyImage.setImageResource(R.drawable.icon_pull_notify_tip);
                RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) notifyImage.getLayoutParams();
                // Moves the tip right by the px_42 dimension to line it up inside its
                // RelativeLayout parent.
                l.leftMargin = ResUtils.getDimenPixelOffset(R.dimen.px_42);
                notifyImage.setLayoutParams(l);
                bindNotifyClick();
                SharedPrefs.setRoomGuide(LocalUser.get().uid, false);
            }
        }
    }

    private void bindNotifyClick() {
        notifyImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.setVisible(notifyImage, false);
            }
        });
    }

    @Override
    public void onDismiss() {
        // The fragment's own dismiss callback restores the bottom frame in the same way as the
        // gift popup's listener.
        animateBottomFrame(true);
    }

    public View getBottomFrame() {
        if (bottomFrame == null) {
            bottomFrame = findView(R.id.live_room_bottom_frame);
        }
        return bottomFrame;
    }

    protected void animateBottomFrame(boolean toVisible) {
        // With toVisible true, translationY goes from offset to 0 and alpha from 0 to 1; with
        // false it goes from 0 to offset and alpha from 1 to 0. Both run together over 500 ms at a
        // linear rate.
        int offset = ResUtils.getDimenPixelOffset(R.dimen.px_330);
        PropertyValuesHolder translationY = PropertyValuesHolder.ofFloat("translationY", toVisible ? offset : 0.0f, toVisible ? 0.0f : offset);
        ObjectAnimator translationYAnim = ObjectAnimator.ofPropertyValuesHolder(getBottomFrame(), translationY);
        PropertyValuesHolder alpha = PropertyValuesHolder.ofFloat("alpha", toVisible ? 0.0f : 1.0f, toVisible ? 1.0f : 0.0f);
        ObjectAnimator alphaAnim = ObjectAnimator.ofPropertyValuesHolder(getBottomFrame(), alpha);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(500L);
        animatorSet.setInterpolator(new LinearInterpolator());
        animatorSet.playTogether(translationYAnim, alphaAnim);
        animatorSet.start();
    }

    public boolean handleConnectRequest() {
        // In COMPLETE it shows the close-live dialog and returns false; in INIT it returns false
        // with no action. Any other state closes the mic unless it is already CLOSE and returns
        // true, so CONNECTING leads to onMicOpened and true.
        boolean used = false;
        if (LiveStateManager.getInstance().isComplete()) {
            showConnectDialog();
        } else if (!LiveStateManager.getInstance().isInit()) {
            if (!isConnecting()) {
                onMicOpened();
            }
            used = true;
        }
        return used;
    }

    private void showConnectDialog() {
        getDialogFactory().getCloseLiveDialog(context, this).show();
    }

    public boolean isConnecting() {
        // Returns true only when the shared state is CLOSE; callers use it to stop repeated mic
        // closing and reconnecting.
        return LiveStateManager.getInstance().isClosed();
    }

    @Override
    public void onMicOpened() {
        if (!isConnecting()) {
            // CLOSE is set first so repeat calls return at the guard, and the streamer is released
            // before the close request goes out.
            LiveStateManager.getInstance().setState(ConnectState.CLOSE);
            releaseStreamer();
            if (allowConnect != null) {
                CloseConnMicParam mic = new CloseConnMicParam();
                mic.rid = allowConnect.rid;
                // The request targets the other party: with uid 10 and tuid 20, a local user 10
                // sends tuid 20, and anyone else sends uid 10.
                if (LocalVerify.isMyself(allowConnect.getUid())) {
                    mic.tuid = allowConnect.getTuid();
                } else {
                    mic.tuid = allowConnect.getUid();
                }
                getLiveController().closeConnMic(mic);
            }
        }
    }

    @Override
    public void setMicEnabled(boolean isTimeout) {
        if (roomParams != null) {
            // Room type 0 counts as a video call; the timeout flag is passed along, and with a
            // null callback the response is ignored.
            boolean isVideo = getRoomType() == 0;
            CancelConnMicParam param = new CancelConnMicParam(roomParams.getUid(), isVideo);
            param.timeout = isTimeout;
            ChatApi.cancelConnectMic(param, null);
        }
    }

    @Override
    public void exitWithAnimation() {
        super.exitWithAnimation();
        // Replaces the exit transition with a fade after the parent's exit animation runs.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onMicClosed() {
        // Starts the home screen only when none is cached, so leaving the room does not stack a
        // second home activity.
        if (!CacheActivityManager.hasActivity(HomeActivity.class)) {
            HomeActivity.start(context);
        }
        exitWithAnimation();
    }

    protected void setPopupBalance(long balance) {
        if (giftPopup != null) {
            // boxed: setBalance(long) would replace the gift receiver the popup keeps
            giftPopup.setBalance(Long.valueOf(balance));
        }
    }

    public void startConnect() {
        showConnectFragment();
    }

    public void showConnectFragment() {
        // Acts only while the fragment is in and the state is not CLOSE. CONNECTING is set even
        // when the connect fragment already exists, and that fragment is created and added only
        // once.
        if (isIn() && !isConnecting()) {
            LiveStateManager.getInstance().setState(ConnectState.CONNECTING);
            if (connFragment == null) {
                connFragment = RoomConnFragment.newInstance(getRoomType());
                connFragment.setStreamController(this);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.replace(R.id.live_room_fl_container, connFragment);
                // Allowing state loss lets the transaction commit even after the host state has
                // been saved.
                transaction.commitAllowingStateLoss();
            }
        }
    }

    public void hideConnectFragment() {
        // Shows the pull-notify guide, marks the state COMPLETE, and detaches the stream
        // controller before removing the connect fragment.
        if (isIn() && !isConnecting()) {
            showPullNotifyTip();
            LiveStateManager.getInstance().setState(ConnectState.COMPLETE);
            if (connFragment != null) {
                connFragment.setStreamController((LiveMicView) null);
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                transaction.remove(connFragment);
                transaction.commitAllowingStateLoss();
                connFragment = null;
            }
        }
    }

    public void setConnectStatus(int status) {
        // The status reaches the connect fragment only while it is shown.
        if (connFragment != null) {
            connFragment.showConnectFailed(status);
        }
    }

    protected void showAllowDialog() {
        if (LiveStateManager.getInstance().isComplete()) {
            getDialogFactory().getExitLivingDialog(context, this).show();
        }
    }

    public void setAllowConnect(AllowConnectBean result) {
        allowConnect = result;
    }

    public RoomGiftBox getGiftBox() {
        return giftBox;
    }

    protected void registerPhoneListener() {
        // Registers once and only while the fragment is in, listening to call-state changes;
        // unregistering passes LISTEN_NONE to stop them.
        if (phoneStateListener == null && isIn()) {
            phoneStateListener = new PhoneStateMonitor();
            phoneStateListener.setListener(this);
            TelephonyManager manager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    protected void unregisterPhoneListener() {
        if (phoneStateListener != null && isIn()) {
            TelephonyManager manager = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
            manager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            phoneStateListener.setListener(null);
            phoneStateListener = null;
        }
    }

    @Override
    public void onCallIncoming() {
        // An incoming call stops the stream and the end of the call restarts it; both use the
        // field directly, so a call never creates a streamer.
        if (streamer != null) {
            streamer.stop();
        }
    }

    @Override
    public void onCallEnded() {
        if (streamer != null) {
            streamer.start();
        }
    }

    @Override
    public void onReport() {
        if (allowConnect != null) {
            // Reports the other party, with the same uid and tuid rule as onMicOpened.
            long reportId = LocalVerify.isMyself(allowConnect.getUid()) ? allowConnect.getTuid() : allowConnect.getUid();
            ReportActivity.launch(context, reportId);
        }
    }

    @Override
    public void onRecharge() {
        // Passes -1 as the balance when the operator layout is missing.
        long balance = operatorLayout != null ? operatorLayout.getBalance() : -1;
        operatorLayout.getBalance();
        MyAccountActivity.startFromSource(context, balance);
    }

    @Override
    public void onClose() {
        // The close button shows the same close-live dialog as a connect request in COMPLETE.
        showConnectDialog();
    }

    protected void startStream() {
        // Reports the start event, then hands the bean to the subclass, but only while not CLOSE
        // and with allowConnect set.
        if (!isConnecting() && allowConnect != null) {
            EventReporter.reportStartStream(getRoomType());
            bindAllowConnect(allowConnect);
        }
    }

    /**
     * 权限检测和启动流媒体
     */
    public void checkPermissionsAndStart() {
        // Runtime checks apply from API 23; camera is checked before audio and each refusal
        // returns early, so at most one request is pending. Each grant re-enters this method: if
        // camera is granted and audio refused, request 106 fails and the room closes.
        if (Build.VERSION.SDK_INT >= 23) {
            int cameraCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA);
            if (cameraCheck != PackageManager.PERMISSION_GRANTED) {
                // 拒绝camera 触发权限
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                        105);
                return;
            }
            // 检测录音权限
            int audioCheck = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO);
            if (audioCheck != PackageManager.PERMISSION_GRANTED) {
                // 拒绝录音权限 触发权限
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.RECORD_AUDIO},
                        106);
                return;
            }
        }
        // 6.0的:
        // 1. 没有获取摄像头权限，获取摄像头权限
        // 2. 没有获取麦克风权限，获取麦克风权限
        startStream();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 首先检测获取权限结果
        switch (requestCode) {
            case 105:
                if (PermissionUtils.allGranted(grantResults)) {
                    // 摄像头权限赋予 接着检测录音权限
                    checkPermissionsAndStart();
                } else {
                    EventReporter.reportRefusePermissions("CAMERA");
                    // 获得失败 退出
                    ToastUtils.showToast(ResUtils.getString(R.string.live_room_please_open_camera_permission));
                    // A refused permission closes the mic and leaves the room.
                    closeConnectAndExit();
                }
                break;
            case 106:
                if (PermissionUtils.allGranted(grantResults)) {
                    // 录音权限赋予 继续执行其他操作
                    checkPermissionsAndStart();
                } else {
                    EventReporter.reportRefusePermissions("AUDIO");
                    ToastUtils.showToast(ResUtils.getString(R.string.live_room_please_open_audio_permission));
                    closeConnectAndExit();
                }
                break;
        }
    }

    //关闭连麦并退出房间
    public void closeConnectAndExit() {
        // Sends the close request if the state is not already CLOSE, then exits at once without
        // waiting for the presenter's result.
        onMicOpened();
        onMicClosed();
    }

    /**
     * 加入聊天室
     *
     * @param roomId 聊天室id
     */
    public void joinRoomById(String roomId) {
        // Creates the controller again if leaveRoom has cleared it.
        getRoomManager().joinRoom(roomId);
    }

    /**
     * 退出聊天室
     */
    public void leaveRoom() {
        if (roomManager != null) {
            // Cleared after leaving so that getRoomManager builds a new controller when one is
            // needed.
            roomManager.leftRoom();
            roomManager = null;
        }
    }

    @Override
    public void onCloseMic(CloseMicResp resp, boolean callState) {
        // Reports the room type, the call-state flag and the response as JSON; is_recharge picks
        // the no-balance toast over the call-ended toast before exiting.
        EventReporter.reportCloseConnectMicMessage(getRoomType(),
                callState, JsonUtils.toJson(resp));
        if (resp.is_recharge) {
            ToastUtils.showToastRes(R.string.activity_notify_no_balance_the_call);
        } else {
            ToastUtils.showToastRes(R.string.activity_notify_has_ended_the_call);
        }
        onMicClosed();
    }

    @Override
    public void onConnectText(String text) {
        ToastUtils.showToast(text);
    }

    //余额不足的消息
    @Override
    public void onNimMessage(NimMessage message) {
        // The event is reported whenever the fragment is in, but the dialog, with message.live as
        // its minutes, appears only in COMPLETE.
        if (isIn()) {
            EventReport.reportEvent(context, "livechat_nobalance");
            if (LiveStateManager.getInstance().isComplete()) {
                getDialogFactory().setLowBalanceMinutes(message.live)
                        .getLowBalanceDialog(context, message.getMsg())
                        .show();
            }
        }
    }

    @Override
    public void onAllowConnect(AllowConnectBean result) {
        // Results are dropped when no listener has been set through setAllowListener.
        if (allowListener != null) {
            allowListener.onAllowConnect(result);
        }
    }

    @Override
    public void onRoomGift(NimRoomGiftMessage message) {
        // A positive track type plays a custom animation in addition to queuing the gift in the
        // gift box.
        if (message.getTrack_type() > 0) {
            // 自定义礼物动画
            getAnimPlayer().play(message.getTrack_type());
        }
        getGiftBox().enqueue(message);
    }

    @Override
    public void onRoomClose(RoomMsgClose message) {
    }

    @Override
    public void onBroadGift(NimBroadGift message) {
        // Broadcast gifts are queued until onDestroy releases the player; after that they are
        // dropped.
        if (broadGiftManager != null) {
            broadGiftManager.enqueue(message);
        }
    }

    @Override
    public void onRoomNotice(NimMessage message) {
        // Wraps the message text in a notice; onNimNotice sends its messages along this same path.
        showNotify(new LiveRoomNotify(message.getMsg()));
    }

    @Override
    public void onNimNotice(NimMessage message) {
        onRoomNotice(message);
    }

    @Override
    public void onLiveStopped() {
        // Acts only on an existing streamer and never creates one.
        if (streamer != null) {
            streamer.setRole(5);
        }
    }

    @Override
    public void onLiveStarted() {
        // Leaves the chat room first, then closes the mic and exits.
        leaveRoom();
        closeConnectAndExit();
    }

    @Override
    public void onLiveEvent() {
        leaveRoom();
        closeConnectAndExit();
    }

    @Override
    public void onCloseMicSuccess(CloseMicResp closeMicResp) {
        // Success and failure both end in leaving the room.
        onMicClosed();
    }

    @Override
    public void onCloseMicFailed() {
        onMicClosed();
    }

    /**
     * Type 0 is treated as video when cancelling the mic and selects uid as the gift anchor; the
     * other types use tuid.
     */
    public abstract int getRoomType();

    /** Whether the room shows this side's camera in a small window it can close (the caller). */
    protected boolean supportsSmallWindow() {
        return false;
    }

    /** Whether this side publishes the call as its host (the callee). */
    protected boolean isPushMode() {
        return false;
    }

    public void setAllowListener(AbsLiveRoomFragment.AllowConnectListener allowListener) {
        this.allowListener = allowListener;
    }

    /**
     * Called by startStream only with a non-null bean and only while not CLOSE.
     */
    protected abstract void bindAllowConnect(AllowConnectBean allowConnect);

    /**
     * Lets an outer object receive the allow-connect messages that onAllowConnect forwards.
     */
    public interface AllowConnectListener {
        void onAllowConnect(AllowConnectBean result);
    }

    /**
     * 语音信息
     */
    public void sendVoiceMessage(String msg) {
        if (voiceView != null) {
            // getStreamer builds and joins a player if none exists, so sending a voice message can
            // start the stream connection.
            voiceView.bindStream(msg, getStreamer());
        }
    }
}
