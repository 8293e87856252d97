/*
 * Runs the caller's view inside a paid live room. Once the connection is allowed and the local
 * balance is positive, it joins the room, binds a stream player to a big and a small texture view
 * and starts pulling the allowed stream, with a checkbox that swaps the small view for a voice
 * view. The first stream start asks StartLivePresenter to start the live session, and its result
 * records a start time and starts a three-second handler tick. Each tick subtracts an estimated
 * per-interval cost from a local balance; when that estimate reaches zero the presenter is asked
 * for the real balance, which either restarts the tick or closes the room. Balance messages from
 * the server reset the estimate.
 */
package cn.ixvatra.chat.module.live.room;

import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.TextureView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.custom.AllowConnectBean;
import cn.ixvatra.chat.bean.custom.NimExpBean;
import cn.ixvatra.chat.bean.liveroom.LiveRoomParam;
import cn.ixvatra.chat.bean.resp.live.StartLiveResp;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.module.live.StartLiveContract;
import cn.ixvatra.chat.module.live.StartLivePresenter;
import cn.ixvatra.chat.module.live.state.LiveStateManager;
import cn.ixvatra.chat.module.live.ui.PlayExitActivity;
import cn.ixvatra.chat.ui.widgets.RoundOutlineProvider;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.common.PrefsUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import org.evvovo.common.utils.ViewUtils;
import org.evvovo.live.stream.report.EventReporter;
import org.evvovo.live.stream.view.StreamPlayer;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

public class PlayRoomFragment extends AbsLiveRoomFragment implements CompoundButton.OnCheckedChangeListener, PopupWindow.OnDismissListener, StartLiveContract.StartLiveView {

    /**
     * Guards onStreamStart so the live session is started only on this fragment's first stream
     * start.
     */
    private boolean hasPulled;  // 是否拉流
    /**
     * Derived in onAllowConnect as price / 60 * 3: a price of 60 gives 3 per tick, a price of 10
     * gives 0.5.
     */
    private float costPerInterval;    // 每个校验间隔(3秒)的消费额
    /**
     * A local estimate, lowered by costPerInterval on each tick and replaced through
     * setCurrentBalance; both of those are synchronized.
     */
    private float balance;    // 用户余额
    private CheckBox previewCheckBox;
    /**
     * Created lazily by getBalanceChecker with this fragment as its view.
     */
    private StartLivePresenter balanceChecker;
    /**
     * Holds the start-live response with its recorded start time; onMicClosed reads it to decide
     * on the exit screen and then clears it.
     */
    private StartLiveResp liveResp;

    public static PlayRoomFragment newInstance(LiveRoomParam roomParam) {
        Bundle arguments = new Bundle();
        // The parameters are passed as a parcelable argument under ROOM_PARAMS.
        arguments.putParcelable("ROOM_PARAMS", roomParam);
        PlayRoomFragment instance = new PlayRoomFragment();
        instance.setArguments(arguments);
        return instance;
    }

    @Override
    protected boolean supportsSmallWindow() {
        return true;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The checkbox is fetched through its getter so its change listener is attached before it
        // becomes visible.
        getPreviewCheckBox().setVisibility(View.VISIBLE);
        remoteView = (TextureView) findView(R.id.live_room_small_view);
        remoteView.setVisibility(View.VISIBLE);
    }

    public CheckBox getPreviewCheckBox() {
        if (previewCheckBox == null) {
            previewCheckBox = (CheckBox) findView(R.id.live_room_chk_preview);
            // Attached once, on first lookup.
            previewCheckBox.setOnCheckedChangeListener(this);
        }
        return previewCheckBox;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        toggleSmallWindow(isChecked);
        // The checked state is persisted under ENABLE_PREVIEW and read again in onStartLiveResult.
        PrefsUtils.put("ENABLE_PREVIEW", isChecked);

    }

    private void toggleSmallWindow(boolean enabled) {
        if (enabled) {
            EventReport.reportEvent(context, "sponsor_close_small_window");
        }
        // 流及布局的切换
        if (streamer != null && allowConnect != null) {
            // The stream and the remote view are switched only when a streamer exists and the
            // connection has been allowed; the voice view follows the flag in every case.
            getRoomManager().invokeSmallWindow(allowConnect.getUid(), enabled);
            ViewUtils.setVisible(remoteView, !enabled);
        }
        ViewUtils.setVisible(voiceView, enabled);
    }

    @Override
    public int getRoomType() {
        return 0;
    }



    public StartLivePresenter getBalanceChecker() {
        if (balanceChecker == null) {
            balanceChecker = new StartLivePresenter(this);
        }
        return balanceChecker;
    }

    @Override
    protected void bindAllowConnect(AllowConnectBean allowConnect) {
        StreamPlayer streamer = getStreamer();
        localView = (TextureView) findView(R.id.live_room_big_view);
        remoteView = (TextureView) findView(R.id.live_room_small_view);
        streamer.setRemoteView(remoteView);
        streamer.setLocalView(localView);
        // 进入直播间
        streamer.setPlayMode(true);
        streamer.setUser(LocalUser.get().getUid(), LocalUser.get().getNickname());
        streamer.setRoomId(String.valueOf(allowConnect.rid));
        // the stream this side publishes (setChannelId; setStreamId names the one played)
        streamer.setChannelId(allowConnect.stream_id);
        // 拉流
        streamer.startPull(allowConnect.pull_stream);
        // Outline clipping needs API 21, so older devices keep square corners on the small view;
        // the radius comes from the px_12 dimension.
        if (Build.VERSION.SDK_INT >= 21) {
            int radius = ResUtils.getDimenPixelOffset(R.dimen.px_12);
            remoteView.setOutlineProvider(new RoundOutlineProvider(radius));
            remoteView.setClipToOutline(true);
        }
    }


    /*****************************************监控直播间状态回调************************************/

    /**
     * 监听拉流过程中关闭事件
     *
     * @param errCode 错误码
     */
    @Subscribe(tags = {@Tag("ROOM_PLAY_STOP")})
    public void onRoomPlayStop(Integer errCode) {
        // A completed live state closes the room; otherwise only the player is released and the
        // error code is shown as the connect status.
        if (LiveStateManager.getInstance().isComplete()) {
            closeConnectAndExit();
        } else {
            // 释放拉流资源
            releaseStreamer();
            setConnectStatus(errCode);
        }
    }


    @Override
    public void onStartLiveResult(boolean success, StartLiveResp liveResp) {
        if (liveResp != null) {
            // The time is stamped locally on receipt, and onMicClosed later compares it against
            // getSeconds.
            liveResp.setRecordTime(System.currentTimeMillis());
            this.liveResp = liveResp;
            // The room layout and the three-second balance tick start only when isConnecting
            // reports false.
            if (!isConnecting()) {
                onLiveStopped();
                hideConnectFragment();
                // 显示直播中的相关布局
                showNotifyList(liveResp.getNotices());
                setCurrentBalance(LocalUser.get().getBalance());
                updateBalance(LocalUser.get().getBalance());
                // 40961 is the tick handled in onHandleMessage; each tick schedules the next only
                // while the estimate stays positive.
                getHandler().sendEmptyMessageDelayed(40961, 3000L);
                // With ENABLE_PREVIEW stored as false, the small window is switched on and the box
                // checked; if the box was unchecked, setChecked also fires onCheckedChanged, which
                // toggles again and stores true.
                if (!PrefsUtils.getBoolean("ENABLE_PREVIEW", true)) {
                    toggleSmallWindow(true);
                    getPreviewCheckBox().setChecked(true);
                }
            }
        } else {
            ToastUtils.showToastRes(R.string.error_param);
            closeConnectAndExit();
        }

    }

    @Override
    public void onStartLiveFailed() {
        closeConnectAndExit();
    }


    @Override
    public void onMicClosed() {
        // The exit screen opens only once getSeconds seconds have passed since the recorded start:
        // with 60 seconds, a close at 59999 ms skips it and one at 60000 ms shows it; clearing
        // liveResp lets it open at most once.
        if (liveResp != null && System.currentTimeMillis() - liveResp.getRecordTime() >= liveResp.getSeconds() * 1000 && roomParams != null) {
            PlayExitActivity.start(context, roomParams, liveResp);
            liveResp = null;
        }
        super.onMicClosed();
    }

    @Override
    public void onAllowConnect(AllowConnectBean bean) {
        // 打点记录,用户成功连接至直播间
        super.onAllowConnect(bean);
        EventReporter.reportAllowConnectIm(0, bean.getUid(), bean.getTuid());
        // With no positive local balance, nothing is set up beyond the base handling and the
        // report.
        if (LocalUser.get().getBalance() > 0) {
            // Dividing by 60f keeps the result fractional: a price of 25 gives 25 / 60 * 3 = 1.25
            // per tick.
            costPerInterval = bean.price / 60f * 3f;
            setAllowConnect(bean);
            if (operatorLayout != null) {
                operatorLayout.setPrice(bean.price);
            }
            joinRoomById(String.valueOf(bean.netroom));
            checkPermissionsAndStart();
            showConnectFragment();
            sendVoiceMessage(LocalUser.get().getHead());
        }
    }

    /**
     * 拉流状态下必须启动计时
     */
    @Override
    public void onStreamStart() {
        super.onStreamStart();
        // Starting only on the first stream start, with the allowed connection present, keeps a
        // restarted stream from starting the session twice.
        if (!hasPulled && allowConnect != null) {
            hasPulled = true;
            getBalanceChecker().startLive(allowConnect.uid, true);
        }
    }

    @Override
    public void onExpMessage(NimExpBean message) {
        if (message != null) {
            // A server balance resets the local estimate, the popup, the display and the cached
            // user balance together.
            setCurrentBalance(message.balance);
            setPopupBalance(message.balance);
            updateBalance(message.balance);
            LocalUser.get().setBalance(message.balance);
        }

    }


    /**
     * 关闭连接消息
     */
    @Override
    public void onConnectText(String msg) {
        super.onConnectText(msg);
        // Any connect text closes the room after the base handler runs.
        closeConnectAndExit();
    }


    /****************************************消息回调*******************************************/

    @Override
    public void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        switch (msg.what) {
            case 40961:
                notifyRoomState();
                break;
            default:
                break;
        }
    }

    /**
     * The long is widened to float for the local estimate.
     */
    private synchronized void setCurrentBalance(long balance) {
        this.balance = balance;
    }


    private synchronized void notifyRoomState() {
        // With a balance of 10 and a cost of 3, the ticks leave 7, 4, 1 and then -2; the next tick
        // sees -2, stops scheduling and asks the presenter for the real balance.
        if (balance <= 0) {
            balanceChecker.checkBalance();
        } else {
            balance -= costPerInterval;
            getHandler().sendEmptyMessageDelayed(40961, 3000L);
        }
        LogUtils.logInfo("PlayRoom", "Verify Balance: " + balance + "/" + costPerInterval);
    }



    @Override
    public void onBalanceReceived(long newBalance) {
        // A zero or negative server balance is written to the user cache before closing; a
        // positive one resets the estimate and restarts the three-second tick.
        if (newBalance <= 0) {
            LocalUser.get().setBalance(newBalance);
            ToastUtils.showToastRes(R.string.notify_live_room_balance_not_enough);
            closeConnectAndExit();
        } else {
            setCurrentBalance(newBalance);
            getHandler().sendEmptyMessageDelayed(40961, 3000L);
        }
    }

    @Override
    public void onBalanceUnavailable() {
        closeConnectAndExit();
    }

    @Override
    public void onLiveEvent() {
        EventReporter.reportCloseConnectMic(0);
        // The room is left through the base leaveRoom before the base live-event handling runs.
        super.leaveRoom();
        super.onLiveEvent();
    }
}
