/*
 * Runs the caller's side of a one-to-one live call. A static entry checks the target user and
 * launches this screen with that user serialized as JSON in the intent data. Camera and microphone
 * permission is requested after creation, and then one of two preview fragments is placed in the
 * live_room_connect container. The preview in use is kept in connectListener, which the recharge
 * dialog and onResume notify. When an answer arrives, onAnswer places a room fragment in the
 * separate live_room_container, and onAllowConnect then removes the pull preview and tells the
 * room fragment to start connecting, while back presses go to whichever fragment is active.
 */
package cn.ixvatra.chat.module.live.room;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.BaseUserParam;
import cn.ixvatra.chat.bean.custom.AllowConnectBean;
import cn.ixvatra.chat.bean.custom.ConnRebackBean;
import cn.ixvatra.chat.bean.liveroom.LiveRoomParam;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.config.ConnectState;
import cn.ixvatra.chat.manager.CacheActivityManager;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.ui.activity.MyAccountActivity;
import cn.ixvatra.chat.ui.activity.PushExitActivity;
import cn.ixvatra.chat.ui.activity.RecommenActivity;
import cn.ixvatra.chat.ui.dialog.base.AlertMoneyDialog;
import cn.ixvatra.chat.utils.common.AppUtils;
import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.ResUtils;
import cn.ixvatra.chat.utils.common.ToastUtils;

import org.evvovo.common.permissions.PermissionCallback;
import org.evvovo.common.permissions.PermissionManager;
import org.evvovo.live.stream.report.EventReporter;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

/**
 * 用户视角通话界面
 * <p>
 * 流程
 * <p>
 * 1 {@link LivePlayActivity#requestPermissions()} 申请相机与录音权限
 * 2 由是否为系统呼叫确定显示 {@link LivePlayActivity#showPushFragment()} 还是{@link LivePlayActivity#showPullFragment()}
 * <p>
 * <b>状态逻辑处理</b>
 * <p>
 * 3 {@link LivePlayActivity#onAccept()} 余额足够时展示呼叫预览界面，否则弹出充值提示
 * 4 {@link LivePlayActivity#onAnswer(int, boolean)} 进入直播间
 */

@Route(path = "/main/livePlay")
public class LivePlayActivity extends AbsBaseLiveActivity implements AbsLiveRoomFragment.AllowConnectListener, PullPreFragment.PreviewCallback, PushPreFragment.CallListener {

    /**
     * Starts at INIT and is set to NOMONEY only by showPullFragment when the local balance is zero
     * or below; nothing in this class resets it.
     */
    protected ConnectState state = ConnectState.INIT;
    private AlertMoneyDialog balanceDialog;
    private PullPreFragment pullFragment;
    private PushPreFragment pushFragment;
    /**
     * Null until onAnswer runs; once set, onBackPressed and onMicOpened defer to it instead of the
     * preview fragments.
     */
    private AbsLiveRoomFragment roomFragment;
    /**
     * Whichever preview fragment was shown last, pull or push; the recharge dialog's dismiss and a
     * successful recharge in onResume notify it.
     */
    private LiveRoomListener connectListener;

    @Override
    public int getMicCount() {
        return 0;
    }


    @Override
    protected boolean isFullscreen() {
        return true;
    }

    /**
     *  跳转到直播预览的入口
     * @return 是否成功跳转
     */
    public static boolean start(Context context, BaseUserParam userParam) {
        // Returns false without launching when context or userParam is null or checkCanConnect
        // refuses; only an empty JSON result shows the error_param toast here, since
        // checkCanConnect shows its own toasts.
        boolean isSuccess = false;
        if (null != context && userParam != null && checkCanConnect(userParam)) {
            String roomParams = JsonUtils.toJson(userParam);
            if (!TextUtils.isEmpty(roomParams)) {
                Intent intent = new Intent(context, LivePlayActivity.class);
                // The whole parameter object travels as the intent's data URI string rather than
                // as extras.
                intent.setData(Uri.parse(roomParams));
                AppUtils.startActivityFadeAnim(context, intent);
                isSuccess = true;
            } else {
                ToastUtils.showToastRes(R.string.error_param);
            }
        }
        return isSuccess;
    }

    /**
     *    检查是否能开启
     * @param userParam 开启的用户信息
     * @return 是否可以发起连接
     */
    private static boolean checkCanConnect(BaseUserParam userParam) {
        boolean canConnect = true;
        // Calling oneself is checked first, so when both conditions hold only that toast is shown.
        if (LocalVerify.isMyself(userParam.uid)) {
            ToastUtils.showToastRes((R.string.live_room_notify_connect_to_me));
            canConnect = false;
        } else if (CacheActivityManager.isLiveActivityRunning()) {
            ToastUtils.showToastRes(R.string.live_room_notify_connecting);
            canConnect = false;
        }
        return canConnect;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CacheActivityManager.getInstance().finishOtherActivities(PushExitActivity.class, this);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Nothing is placed in the connect container until permissions are granted; a denial
        // finishes the screen.
        requestPermissions();
    }


    private void requestPermissions() {
        // 判断是否获取拍照权限
        String[] permissions = new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        // 1000 is the request code handed back to both callbacks; neither callback reads it.
        PermissionManager.requestPermissions(permissions, 1000, new PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                //获取到相机相关权限
                LiveRoomParam roomParam = getRoomParam();
                // A missing room parameter falls through to the pull preview, the same as a
                // non-system call.
                if (roomParam != null && roomParam.isSystemCall()) {
                    showPushFragment();
                } else {
                    showPullFragment();
                }
            }

            @Override
            public void onDenied(int requestCode, String[] deniedPermissions) {
                // The refusal is reported under the label CAMERA whichever of the two permissions
                // was denied.
                EventReporter.reportRefusePermissions("CAMERA");
                ToastUtils.showToast(ResUtils.getString(R.string.live_room_please_open_permission));
                finish();
            }

        });
    }

    //<editor-fold desc="预览界面逻辑处理">

    /**
     * 用户展示余额功能提示弹框
     */
    @Override
    public void showBalanceDialog() {
        balanceDialog = new AlertMoneyDialog(context);
        balanceDialog.setMessage(R.string.dialog_recharge_no_balance);
        balanceDialog.setOkText(R.string.dialog_recharge_go_charge);
        balanceDialog.setCancelText(R.string.dialog_recharge_exit);
        // Touching outside cannot close the dialog, so only its two buttons end it.
        balanceDialog.setCanceledOnTouchOutside(false);
        balanceDialog.setDismissCallback(new AlertMoneyDialog.DismissCallback() {
            @Override
            public void onDismissed() {
                if (connectListener != null) {
                    // Closing through the cancel button leads here, telling the current preview
                    // fragment with false.
                    connectListener.onDelayedTaskFired(false);
                }
            }
        });
        balanceDialog.setCancelClickCallback(new AlertMoneyDialog.CancelClickCallback() {
            @Override
            public boolean shouldDismiss() {
                EventReport.reportEvent(context, "livechat_start_nobalance_cancel");
                // Returning true lets the dialog close, which fires the dismiss callback above.
                return true;
            }
        });
        balanceDialog.setOkClickCallback(new AlertMoneyDialog.OkClickCallback() {
            @Override
            public boolean shouldDismiss() {
                EventReport.reportEvent(context, "livechat_start_nobalance_charge");
                MyAccountActivity.start(context);
                // Returning false keeps the dialog open while the account screen is shown;
                // onResume closes it once the balance is positive.
                return false;
            }
        });
        balanceDialog.show();

    }

    /**
     * 展示用户呼叫预览界面
     */
    private void showPullFragment() {
        // Only a balance of zero or less marks NOMONEY; the preview is shown either way.
        if (LocalUser.get().getBalance() <= 0) {
            state = ConnectState.NOMONEY;
        }
        // A fresh instance on each call, so a second call from onAccept replaces the fragment
        // already in live_room_connect.
        pullFragment = PullPreFragment.newInstance(getRoomParam());
        connectListener = pullFragment;
        pullFragment.setStateListener(this);
        pullFragment.setCallback(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.live_room_connect, pullFragment);
        // commitAllowingStateLoss lets this run from the permission callback even after the
        // activity state has been saved, instead of throwing.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onAccept() {
        // Compares the full balance with the room price: a balance of 50 against a price of 60
        // opens the recharge dialog, while 60 against 60 shows the preview.
        if (LocalUser.get().getBalance() >= getRoomParam().getPrice()) {
            // 余额足够
            showPullFragment();
        } else {
            // 余额不足,进入提示弹框
            showBalanceDialog();
        }
    }

    @Override
    public void onCallEnd(boolean isBuy) {
        // isBuy is not read; leaving the room always comes before finishing.
        leaveRoom();
        finish();
    }

    /**
     * 充值后余额足够时关闭余额提示弹框
     */
    @Override
    public void onResume() {
        super.onResume();
        // Any positive balance counts here, not the room price, so coming back from the account
        // screen with a balance of 1 still closes the dialog.
        if (LocalUser.get().getBalance() > 0 && balanceDialog != null) {
            // Both callbacks are detached before dismissing, so this close signals onRoomClosed to
            // the preview instead of running the handlers set in showBalanceDialog.
            balanceDialog.setOkClickCallback((AlertMoneyDialog.OkClickCallback) null);
            balanceDialog.setDismissCallback((AlertMoneyDialog.DismissCallback) null);
            balanceDialog.dismiss();
            balanceDialog = null;
            if (connectListener != null) {
                connectListener.onRoomClosed();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps a dialog that is still open from outliving its window once the
        // activity is destroyed.
        if (balanceDialog != null) {
            balanceDialog.dismiss();
            balanceDialog = null;
        }
    }

    /**
     * 展示后台用户呼叫预览界面
     */
    private void showPushFragment() {
        pushFragment = PushPreFragment.newInstance(getRoomParam());
        connectListener = pushFragment;
        // Unlike the pull preview, no state listener is attached, and onBackPressed has no branch
        // for this fragment, so it takes the last one.
        pushFragment.setCallback(this);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.live_room_connect, pushFragment);
        ft.commitAllowingStateLoss();
    }

    //</editor-fold>

    //<editor-fold desc="预览界面逻辑处理">

    /**
     * 接收对方拒绝通话的事件
     */
    @Subscribe(tags = {@Tag("EVENT_REFUSE_CONNECT")})
    public void onRefuseConnect(ConnRebackBean reback) {
        ToastUtils.showToastRes(R.string.activity_notify_has_refuse_the_call);
        // The recommendation screen opens only when the refusal carries a recommendation; the head
        // image is first copied from this room's parameters when they exist.
        if (reback != null && reback.hasRecommend()) {
            if (roomParam != null) {
                reback.setHead(roomParam.getHead());
            }
            RecommenActivity.startRecommend(context, reback);
        }
        // 关闭链接，退出页面
        onMicClosed();
    }

    @Override
    public void onBackPressed() {
        // 直播间中利用直播间监听退出
        if (roomFragment != null) {
            // 处理返回
            if (roomFragment.handleConnectRequest()) {
                // Reached only when the room fragment returns true; otherwise the press is
                // consumed and the activity stays.
                super.onBackPressed();
            }
            // 预览界面中，取消呼叫，退出页面。
        } else if (pullFragment != null) {
            // The pull preview is asked to cancel the call with a null view before the default
            // back handling runs.
            pullFragment.onCancelClick(null);
            super.onBackPressed();
        } else {
            // 其他状态,先发送退出消息
            leaveRoom();
            super.onBackPressed();
        }
    }
    //</editor-fold>

    @Override
    public void onMicOpened() {
        if (roomFragment != null) {
            roomFragment.onMicOpened();
        }
    }

    /**
     * 进入直播
     *
     * @param type    为 1 时进入推流直播间，否则进入拉流直播间
     * @param focused 是否已关注
     */
    @Override
    public void onAnswer(int type, boolean focused) {
        // The follow flag is stored on the room parameters before the room fragment is built from
        // them.
        if (roomParam != null) {
            roomParam.setHasFollow(focused);
        }
        // 进入直播间
        if (type == 1) {
            // type 1 picks the push room and any other value the play room; both get this activity
            // as their allow-connect listener.
            roomFragment = PushRoomFragment.newInstance(roomParam);
            roomFragment.setAllowListener(this);
        } else {
            roomFragment = PlayRoomFragment.newInstance(roomParam);
            roomFragment.setAllowListener(this);
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The room goes into live_room_container, apart from the preview's live_room_connect, so
        // the preview stays in place until onAllowConnect removes it.
        ft.replace(R.id.live_room_container, roomFragment);
        // commitNow attaches the fragment synchronously, so roomFragment is ready for startConnect
        // and back handling as soon as this returns.
        ft.commitNow();
    }

    @Override
    public void onAllowConnect(AllowConnectBean bean) {
        // 成功连麦
        if (pullFragment != null) {
            // The preview's streamer is released before the fragment is removed and the field
            // cleared.
            pullFragment.releaseStreamer();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.remove(pullFragment);
            ft.commitAllowingStateLoss();
            pullFragment = null;
        }
        if (roomFragment != null) {
            // Connecting starts only if onAnswer has already created the room fragment.
            roomFragment.startConnect();
        }
    }
}
