/*
 * Shows an incoming call from the anchor's side. The screen can be started from the background,
 * and it wakes the device and shows over the lock screen. After creation it places a room fragment
 * in live_room_container and a PushPreFragment preview above it in live_room_connect. Accepting
 * starts the room fragment's connection, removes the preview and sends the agreement through a
 * lazily created AgreeConnPresenter, and the agreement bean in onAgreeConn is handed to the room
 * fragment. Refusal, timeout, a remote cancel and a failed agreement all end in onMicClosed, which
 * first starts HomeActivity if the cache has none.
 */
package cn.ixvatra.chat.module.live.room;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.WindowManager;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.custom.AgreeConnBean;
import cn.ixvatra.chat.bean.liveroom.LiveRoomParam;
import cn.ixvatra.chat.manager.CacheActivityManager;
import cn.ixvatra.chat.manager.ScreenUnlocker;
import cn.ixvatra.chat.module.home.HomeActivity;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.LogUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

/**
 *   通话后，主播视角接听界面
 *
 */
@Route(path = "/main/anchor")
public class LivePushActivity extends AbsBaseLiveActivity implements PushPreFragment.CallListener, AgreeConnContract.View2 {

    /**
     * Set in onPostCreate and cleared once the call is accepted.
     */
    private PushPreFragment pushPreFragment;
    private AbsLiveRoomFragment roomFragment;
    private AgreeConnPresenter connector;

    @Override
    public int getMicCount() {
        return 1;
    }

    /**
     * The room parameters travel as JSON in the intent data; an empty serialization shows
     * error_param and starts nothing.
     */
    public static void start(Context context, LiveRoomParam roomParam) {
        String params = JsonUtils.toJson(roomParam);
        if (!TextUtils.isEmpty(params)) {
            Intent intent = new Intent(context, LivePushActivity.class);
            intent.setData(Uri.parse(params));
            AppUtils.startActivityFromBackground(context, intent);
        } else {
            ToastUtils.showToastRes(R.string.error_param);
        }
    }



    @Override
    protected boolean isFullscreen() {
        return true;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ScreenUnlocker.unlockScreen();
        // These flags let the call window appear over the lock screen and dismiss the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The room fragment is committed synchronously first, so it already exists when the
        // preview is added above it.
        showRoomFragment();
        showPushPreFragment();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is detached after the base teardown and the field cleared.
        releaseConnector();
        LogUtils.logDebug("LiveRoom", "live push on destroy");
    }

    /**
     * Created on first use with this activity as its view; after releaseConnector a later call
     * builds a new one.
     */
    public AgreeConnPresenter getConnector() {
        if (connector == null) {
            connector = new AgreeConnPresenter();
            connector.setView(this);
        }
        return connector;
    }


    public void releaseConnector() {
        if (connector != null) {
            connector.detach();
            connector = null;
        }
    }

    /**
     * 主播呼叫展示界面
     */
    private void showRoomFragment() {
        if (roomParam != null) {
            // askType 1 selects the play room and any other value the push room.
            if (roomParam.getAskType() == 1) {
                roomFragment = PlayRoomFragment.newInstance(roomParam);
            } else {
                roomFragment = PushRoomFragment.newInstance(roomParam);
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.live_room_container, roomFragment);
            ft.commitNow();
            LogUtils.logDebug("LiveRoom", "load fragment " + roomFragment);
        } else {
            ToastUtils.showToastRes(R.string.error_param);
            // Without room parameters the call is closed at once.
            onMicClosed();
        }
    }

    private void showPushPreFragment() {
        pushPreFragment = PushPreFragment.newInstance(roomParam);
        pushPreFragment.setCallback(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.live_room_connect, pushPreFragment);
        ft.commitAllowingStateLoss();
        LogUtils.logDebug("LiveRoom", "show push fragment");
    }


    /**
     * 对方取消呼叫
     */
    @Subscribe(tags = {@Tag("EVENT_CANCEL_CONNECT")})
    public void onCancelConnect(final Integer callback) {
        // The Integer payload is not read; any EVENT_CANCEL_CONNECT post closes the call.
        ToastUtils.showToastRes(R.string.notify_cancel_call);
        onMicClosed();
    }


    @Override
    public void onAccept() {
        LogUtils.logDebug("LiveRoom", "agree call");
        if (roomParam != null) {
            if (roomFragment != null) {
                // The connection is started and the preview removed before the agreement request
                // goes out.
                roomFragment.startConnect();
            }
            if (pushPreFragment != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(pushPreFragment);
                transaction.commitAllowingStateLoss();
                pushPreFragment = null;
            }
            // The agreement carries the caller's uid and the same ask type that chose the room
            // fragment.
            getConnector().agreeConnect(roomParam.getUid(), roomParam.getAskType());
        } else {
            ToastUtils.showToastRes(R.string.error_param);
        }

    }

    /**
     * 拒绝连麦
     *
     * @param timeIsOut true表示超时
     */
    @Override
    public void onCallEnd(boolean timeIsOut) {
        LogUtils.logDebug("LiveRoom", "refuse call timeout " + timeIsOut);
        setMicEnabled(timeIsOut);
        onMicClosed();
    }

    /**
     * 收到同意连麦消息
     */
    @Override
    public void onAgreeConn(AgreeConnBean connBean) {
        LogUtils.logDebug("LiveRoom", "receive agree connect message");
        if (roomParam != null) {
            // The follow flag from the agreement is stored on the room parameters before the bean
            // goes to the room fragment.
            roomParam.setHasFollow(connBean.hasfollow);
        }
        if (roomFragment != null) {
            roomFragment.setAgreeConn(connBean);
        }
    }

    @Override
    public void onAgreeFailed() {
        onMicClosed();
    }

    @Override
    public void onBackPressed() {
        if (roomFragment != null) {
            // 处理返回
            if (roomFragment.handleConnectRequest()) {
                super.onBackPressed();
            }
            // 预览界面中，取消呼叫，退出页面。
        } else if (pushPreFragment != null) {
            // While only the preview is shown, back refuses the call through the preview's refuse
            // handler with a null view.
            pushPreFragment.onBtnRefuse(null);
            super.onBackPressed();
        } else {
            // 其他状态
            super.onBackPressed();
        }
    }

    @Override
    public void onMicOpened() {
        if (roomFragment != null) {
            roomFragment.onMicOpened();
        }
    }



    @Override
    public void onMicClosed() {
        // HomeActivity is started when the cache has none, so a call started from the background
        // still has a home screen behind it once closed.
        if (!CacheActivityManager.hasActivity(HomeActivity.class)) {
            HomeActivity.start(context);
        }
        super.onMicClosed();
    }
}
