/*
 * Holds the live connection state in one lazily created shared instance, answers checks against
 * it, and finds a live room activity in the cached activity stack. finishLiveIfClosed combines the
 * two: when the state is CLOSE, it tells that activity the mic has closed.
 */
package cn.ixvatra.chat.module.live.state;

import cn.ixvatra.chat.config.ConnectState;
import cn.ixvatra.chat.manager.CacheActivityManager;
import cn.ixvatra.chat.module.live.room.AbsBaseLiveActivity;
import cn.ixvatra.chat.ui.base.AbsSuperActivity;

/**
 * 状态生命周期
 */

public class LiveStateManager {

    private static LiveStateManager instance;

    /**
     * Starts at INIT and changes only through setState.
     */
    private ConnectState state = ConnectState.INIT;

    public static LiveStateManager getInstance() {
        if (instance == null) {
            instance = new LiveStateManager();
        }
        return instance;
    }

    public boolean isComplete() {
        return state == ConnectState.COMPLETE;
    }

    public boolean isInit() {
        return state == ConnectState.INIT;
    }

    public boolean isClosed() {
        return state == ConnectState.CLOSE;
    }

    public void setState(ConnectState state) {
        this.state = state;
    }

    public boolean isConnectingOrComplete() {
        return state == ConnectState.CONNECTING || state == ConnectState.COMPLETE;
    }

    public AbsBaseLiveActivity getLiveActivity() {
        // Returns the first AbsBaseLiveActivity in the stack's iteration order, or null if there
        // is none.
        for (AbsSuperActivity activityTemp : CacheActivityManager.activityStack) {
            if (activityTemp instanceof AbsBaseLiveActivity) {
                return (AbsBaseLiveActivity) activityTemp;
            }
        }
        return null;
    }

    public boolean finishLiveIfClosed() {
        // Returns false only when a live activity exists and the state is not CLOSE; with no live
        // activity it returns true without calling anything.
        boolean isCloseLive = true;
        AbsBaseLiveActivity liveActivity = getLiveActivity();
        if (liveActivity != null) {
            if (isClosed()) {
                liveActivity.onMicClosed();
            } else {
                isCloseLive = false;
            }
        }
        return isCloseLive;
    }
}
