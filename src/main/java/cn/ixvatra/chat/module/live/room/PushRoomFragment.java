/*
 * Runs the broadcaster's side of a live room, as a push-mode room fragment of type 1. When a
 * connect request is allowed, it joins the given network room and binds the big view as local and
 * the small view as remote on a StreamPlayer. It then calls checkPermissionsAndStart. Room events
 * switch between the remote and voice views, pass the recv value to updateFraction, or release
 * playback. When a mic session closes, it builds an exit summary, opens the exit screen and makes
 * sure a home screen exists before the base close handling.
 */
package cn.ixvatra.chat.module.live.room;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.custom.AllowConnectBean;
import cn.ixvatra.chat.bean.custom.NimExpBean;
import cn.ixvatra.chat.bean.custom.RoomMsgClose;
import cn.ixvatra.chat.bean.liveroom.LiveRoomParam;
import cn.ixvatra.chat.bean.resp.CloseMicResp;
import cn.ixvatra.chat.manager.CacheActivityManager;
import cn.ixvatra.chat.module.home.HomeActivity;
import cn.ixvatra.chat.module.live.state.LiveStateManager;
import cn.ixvatra.chat.ui.activity.PushExitActivity;
import cn.ixvatra.chat.ui.widgets.RoundOutlineProvider;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import org.evvovo.common.utils.ViewUtils;
import org.evvovo.live.faceunity.dialog.BeautyDialog;
import org.evvovo.live.stream.report.EventReporter;
import org.evvovo.live.stream.view.StreamPlayer;

public class PushRoomFragment extends AbsLiveRoomFragment {

    @BindView(R.id.live_room_iv_beauty)
    protected ImageView mIvBeauty;

    /**
     * Last experience message received; null until onExpMessage gets a non-null bean. It fills the
     * locally built exit summary.
     */
    private NimExpBean expBean;

    @Override
    protected boolean isPushMode() {
        return true;
    }

    public static PushRoomFragment newInstance(LiveRoomParam params) {
        // Params go into the argument bundle under ROOM_PARAMS rather than a field, so they
        // survive the system re-creating the fragment.
        Bundle args = new Bundle();
        args.putParcelable("ROOM_PARAMS", params);
        PushRoomFragment fragment = new PushRoomFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound against the root view here, so readRoomParams below can rely on
        // mIvBeauty being set.
        ButterKnife.bind(this, getRootView());
        readRoomParams();
    }

    private void readRoomParams() {
        // Only reveals the beauty button; mIvBeauty must already be bound.
        ViewUtils.show(mIvBeauty);
    }

    @OnClick(R.id.live_room_iv_beauty)
    public void onBeautyClick(View view) {
        BeautyDialog beautyDialog = new BeautyDialog(mActivity);
        beautyDialog.show();
    }

    @Override
    public int getRoomType() {
        return 1;
    }

    /**
     * 接受连麦
     */
    @Override
    public void onAllowConnect(AllowConnectBean allowConnectBean) {
        // The base handler receives the bean before the null check, so it also sees a null bean.
        super.onAllowConnect(allowConnectBean);
        // A null bean only shows a toast. Otherwise the bean is stored, the room is joined by its
        // netroom id, streaming is started, and sendVoiceMessage is called with the room's head
        // value.
        if (allowConnectBean != null) {
            EventReporter.reportAllowConnectIm(1, allowConnectBean.getUid(), allowConnectBean.getTuid());
            setAllowConnect(allowConnectBean);
            joinRoomById(String.valueOf(allowConnectBean.netroom));
            checkPermissionsAndStart();
            sendVoiceMessage(roomParams.getHead());
            LogUtils.logDebug("RoomAnchor", "");
        } else {
            ToastUtils.showToastRes(R.string.live_room_line_exception);
        }
    }

    @Override
    protected void bindAllowConnect(AllowConnectBean allowConnectBean) {
        StreamPlayer streamPlayer = getStreamer();
        // The big texture view is attached as the muted local view; the small one is bound to the
        // bean's pull_stream as the remote picture.
        localView = (TextureView) findView(R.id.live_room_big_view);
        remoteView = (TextureView) findView(R.id.live_room_small_view);
        streamPlayer.setRoomId(String.valueOf(allowConnectBean.rid));
        streamPlayer.attachView(localView);
        streamPlayer.setMuted(true);
        streamPlayer.setChannelId(allowConnectBean.stream_id);
        streamPlayer.bindView(remoteView);
        streamPlayer.setStreamId(allowConnectBean.pull_stream);
        // Outline clipping exists only from API 21, so older devices show the small view with
        // square corners instead of the px_12 rounding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            remoteView.setOutlineProvider(new RoundOutlineProvider(ResUtils.getDimenPixelOffset(R.dimen.px_12)));
            remoteView.setClipToOutline(true);
        }
    }

    @Override
    public void onStreamStart() {
        super.onStreamStart();
        onLiveStopped();
        hideConnectFragment();
    }

    @Subscribe(tags = {@Tag("ROOM_PLAY_STOP")})
    public void onRoomPlayStop(Integer status) {
        if (LiveStateManager.getInstance().isComplete()) {
            onMicOpened();
        } else {
            releaseStreamer();
            setConnectStatus(status);
        }
    }

    @Override
    public void onRoomClose(RoomMsgClose close) {
        // The two views are complementary: a null message or close false shows the remote view and
        // hides the voice view, and close true does the reverse.
        ViewUtils.setVisible(remoteView, close == null || !close.close);
        ViewUtils.setVisible(voiceView, close != null && close.close);
    }

    @Override
    public void onExpMessage(NimExpBean bean) {
        // Null messages are ignored, so expBean keeps its previous value.
        if (bean != null) {
            expBean = bean;
            updateFraction(bean.recv);
        }
    }

    @Override
    public void onConnectText(String liveId) {
        super.onConnectText(liveId);
        onMicOpened();
    }

    /**
     * 跳转结束页面并上报关闭结果
     */
    private void exitWithResult(CloseMicResp resp, boolean isAnchor) {
        // A null response does nothing, skipping both the exit screen and the report. When room
        // params exist, their nickname and head overwrite the response's own.
        if (resp != null) {
            if (roomParams != null) {
                resp.setNick(roomParams.getNickname());
                resp.setHead(roomParams.getHead());
            }
            PushExitActivity.startExit(mActivity, resp);
            EventReporter.reportCloseToExit(isAnchor, JsonUtils.toJson(resp));
        }
    }

    private void initViews() {
        // Builds a fresh summary, always reported as the anchor's exit; with no expBean yet, gift,
        // seconds and recv stay at their defaults.
        CloseMicResp resp = new CloseMicResp();
        if (expBean != null) {
            resp.setGift(expBean.gift);
            resp.setSeconds(expBean.seconds);
            resp.setRecv(expBean.recv);
        }
        exitWithResult(resp, true);
    }

    @Override
    public void onCloseMic(CloseMicResp resp, boolean isAnchor) {
        // The event is reported and the ended toast shown before the shared success path opens the
        // exit screen.
        EventReporter.reportCloseConnectMicMessage(1, isAnchor, JsonUtils.toJson(resp));
        ToastUtils.showToastRes(R.string.activity_notify_has_ended_the_call);
        onCloseMicSuccess(resp);
    }

    @Override
    public void onLiveStarted() {
        super.leaveRoom();
        super.onMicOpened();
    }

    @Override
    public void onLiveEvent() {
        // Same as onLiveStarted, but first reports a close-connect-mic event with 1.
        EventReporter.reportCloseConnectMic(1);
        super.leaveRoom();
        super.onMicOpened();
    }

    @Override
    public void onCloseMicSuccess(CloseMicResp resp) {
        if (resp != null) {
            // A positive seconds value shows the server response itself, reported as not the
            // anchor; for example, seconds 0 falls back to the summary built from expBean. A null
            // response skips both paths but still closes the mic.
            if (resp.getSeconds() > 0) {
                exitWithResult(resp, false);
            } else {
                initViews();
            }
        }
        onMicClosed();
    }

    @Override
    public void onCloseMicFailed() {
        // On failure there is no server response, so the exit summary is always built locally.
        initViews();
        onMicClosed();
    }

    @Override
    public void onMicClosed() {
        // HomeActivity is started only when none is cached, so closing does not stack a second
        // home screen; the base close runs afterwards either way.
        if (!CacheActivityManager.hasActivity(HomeActivity.class)) {
            HomeActivity.start(mActivity);
        }
        super.onMicClosed();
    }
}
