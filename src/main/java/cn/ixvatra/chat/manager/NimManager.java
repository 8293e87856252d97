/*
 * Handles login, logout and observer setup for the NIM instant-messaging client through one lazily
 * created instance. login first reports the client's current status, then skips the request if the
 * client already reports LOGINED; otherwise it stores the LoginInfo and sends it with a
 * LoginCallback. Retries go through RetryHandler: scheduleRetry posts message 2003 after a delay
 * that grows with retryCount, and handling that message calls retryLogin. retryLogin is throttled
 * to one attempt per 15 seconds and falls back to locally saved credentials. logout clears the
 * stored info and any pending retries before logging out of the client.
 */
package cn.ixvatra.chat.manager;

import android.os.Handler;
import android.os.Message;

import cn.ixvatra.chat.bean.user.LocalVerify;
import cn.ixvatra.chat.nim.LoginCallback;
import cn.ixvatra.chat.nim.NimMsgController;
import cn.ixvatra.chat.nim.OnlineStatusObserver;
import cn.ixvatra.chat.utils.common.LogUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.evvovo.live.stream.report.EventReporter;

public class NimManager {

    private static NimManager instance;
    private OnlineStatusObserver statusObserver;
    private NimMsgController messageObserver;
    /**
     * Set only when a login request is actually sent; logout resets it to null, and retryLogin
     * refills it from LocalVerify.
     */
    public LoginInfo loginInfo;
    /**
     * Only scheduleRetry changes this private count, and it only increments it, so within this
     * class the delay tier only ever rises.
     */
    private long retryCount;
    private RetryHandler retryHandler;
    /**
     * Holds the time of the last accepted retry in milliseconds. It starts at 0, so the first
     * retryLogin always passes the 15-second check.
     */
    private long lastLoginAttempt;

    private NimManager() {
        statusObserver = new OnlineStatusObserver();
        messageObserver = new NimMsgController();
    }

    public static NimManager getInstance() {
        if (instance == null) {
            instance = new NimManager();
        }
        return instance;
    }

    public void enableObservers() {
        observeStatus(true);
        observeMessages(true);
    }

    public void observeMessages(boolean enable) {
        MsgServiceObserve service = NIMClient.getService(MsgServiceObserve.class);
        service.observeReceiveMessage(messageObserver, enable);
    }

    public void observeStatus(boolean enable) {
        AuthServiceObserver authObserver = NIMClient.getService(AuthServiceObserver.class);
        authObserver.observeOnlineStatus(statusObserver, enable);
    }

    public void login(LoginInfo loginInfo, boolean autoRetry) {
        // The status report is sent before the checks below, so it goes out even when login is
        // skipped because the client is already logged in.
        if (loginInfo != null) {
            EventReporter.reportNimLoginState(loginInfo.getAccount(), NIMClient.getStatus().getValue());
        }
        if (loginInfo == null) {
            LogUtils.logError("NimMessage", "LoginInfo is null");
        } else if (isLoggedIn()) {
            LogUtils.logDebugObject("NimMessage", "HasLogin = true " + loginInfo.getAccount());
        } else {
            LogUtils.logInfoObject("NimMessage", "Login Start... " + loginInfo.getAccount());
            this.loginInfo = loginInfo;
            NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new LoginCallback());
        }
    }

    public void retryLogin() {
        long time = System.currentTimeMillis();
        // Example: attempts at t and t+10000 ms leave the second one ignored, and the timestamp
        // stays at t, so an attempt at t+15000 is accepted.
        if (time - lastLoginAttempt >= 15 * 1000) {
            lastLoginAttempt = time;
            if (loginInfo == null)
            {
                loginInfo = LocalVerify.getNimVerify();
            }
            // If LocalVerify also yields null, login only logs an error and sends nothing.
            login(loginInfo, true);
            LogUtils.logInfoObject("NimMessage", "Nim Retry Login...");
        }
    }

    public void logout() {
        LogUtils.logInfoObject("NimMessage", "NIM Logout...");
        loginInfo = null;
        // Dropping queued 2003 messages keeps a pending retry from logging back in after logout.
        getRetryHandler().removeCallbacksAndMessages(null);
        NIMClient.getService(AuthService.class).logout();
    }

    public boolean isLoggedIn() {
        return NIMClient.getStatus() == StatusCode.LOGINED;
    }

    public void deleteRecentContact(String id) {
        NIMClient.getService(MsgService.class).deleteRoamingRecentContact(id, SessionTypeEnum.P2P).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                System.out.println();
            }

            @Override
            public void onFailed(int code) {
                System.out.println(code);
            }

            @Override
            public void onException(Throwable exception) {
                System.out.println();
            }
        });
    }

    /**
     * Created without a Looper, this handler binds to the looper of whichever thread first calls
     * getRetryHandler, so that thread must have one.
     */
    private static class RetryHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // retry-login message
                case 2003:
                    NimManager.getInstance().retryLogin();
                    break;
            }
        }
    }

    public RetryHandler getRetryHandler() {
        if (retryHandler == null) {
            retryHandler = new RetryHandler();
        }
        return retryHandler;
    }

    public int getRetryDelay() {
        int delay;
        // Example tiers: retryCount 0 to 9 gives 3000 ms, 10 to 19 gives 5000 ms, and 20 or more
        // gives 10000 ms.
        if (retryCount < 10) {
            delay = 3000;
        } else if (retryCount >= 10 && retryCount < 20) {
            delay = 5000;
        } else {
            delay = 10000;
        }

        return delay;
    }

    public void scheduleRetry() {
        // Removing any queued 2003 first keeps at most one retry pending. The count rises only
        // after the post, so the first retry uses count 0 and waits 3000 ms.
        getRetryHandler().removeMessages(2003);
        getRetryHandler().sendEmptyMessageDelayed(2003, getRetryDelay());
        retryCount++;
    }
}
