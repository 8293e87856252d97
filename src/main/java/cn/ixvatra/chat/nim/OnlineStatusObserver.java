/*
 * Handles NIM online-status changes. Logout states are only logged. UNLOGIN posts
 * NIM_STATE_UNLOGIN, schedules a NimManager retry and reports a failed login. LOGINED reports
 * success. Reports are throttled to one per 15 seconds.
 */
package cn.ixvatra.chat.nim;

import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.manager.NimManager;
import cn.ixvatra.chat.utils.common.LogUtils;

import com.hwangjr.rxbus.RxBus;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

import org.evvovo.live.stream.event.EventNimLogin;
import org.evvovo.live.stream.report.EventReporter;

public class OnlineStatusObserver implements Observer<StatusCode> {
    private long mStartTime;
    private EventNimLogin mloginEvent;

    public OnlineStatusObserver() {
        mloginEvent = new EventNimLogin();
    }

    @Override
    public void onEvent(StatusCode statusCode) {
        // Branches on the SDK's current status, while the failure errno below comes from the
        // status passed in.
        StatusCode code = NIMClient.getStatus();
        LogUtils.logInfoObject("PushRoomParam", "Nim Online Status: " + code.name());
        // Checked first, so statuses that wontAutoLogin never reach the UNLOGIN branch.
        if (code.wontAutoLogin()) {
            LogUtils.logInfoObject("PushRoomParam", "Nim Logout...");
        } else if (code == StatusCode.UNLOGIN) {
            RxBus.get().post("NIM_STATE_UNLOGIN", 0);
            NimManager.getInstance().scheduleRetry();
            postLoginEvent(false, statusCode.getValue());
        } else if (code == StatusCode.LOGINED) {
            postLoginEvent(true, 0);
        }
    }

    private void postLoginEvent(boolean state, int errno) {
        long current = System.currentTimeMillis();
        // mStartTime starts at 0, so the first report always passes. Any report within 15 seconds
        // of the last is dropped, whatever its state. For example, UNLOGIN at time t followed by
        // LOGINED at t+5s reports only the UNLOGIN.
        if (current - mStartTime > 15 * 1000) {
            mStartTime = current;
            mloginEvent.setState(state);
            mloginEvent.setNetid(LocalUser.get().netid);
            mloginEvent.setErrno(errno);
            EventReporter.reportNimLogin(mloginEvent);
        }
    }
}
