/*
 * Receives the result of entering a chat room and reports every outcome to EventReporter with the
 * user's netid. Success reports errno 0. A failure reports its code, and only code 1000 also
 * schedules a NimManager retry. An exception reports errno 0 and logs the throwable.
 */
package cn.ixvatra.chat.nim;

import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.manager.NimManager;
import cn.ixvatra.chat.utils.common.LogUtils;

import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import org.evvovo.live.stream.event.EventNimJoinRoom;
import org.evvovo.live.stream.report.EventReporter;

public class JoinRoomCallback implements RequestCallback {
    /**
     * One event object is mutated and reused for every report this callback makes.
     */
    private EventNimJoinRoom joinEvent;

    public JoinRoomCallback() {
        joinEvent = new EventNimJoinRoom();
    }

    @Override
    public void onSuccess(Object o) {
        // Assumes the SDK passes an EnterChatRoomResultData; any other type would throw
        // ClassCastException.
        onJoinSuccess((EnterChatRoomResultData) o);
    }

    public void onJoinSuccess(EnterChatRoomResultData resultData) {
        LogUtils.logInfoObject("PushRoomParam", "NIM Join ChatRoom Success ");
        postJoinEvent(true, 0);
    }

    @Override
    public void onFailed(int i) {
        postJoinEvent(false, i);

        if (i == 1000) {
            NimManager.getInstance().scheduleRetry();
        }
        LogUtils.logInfoObject("PushRoomParam", "NIM Join ChatRoom Failed " + i);
    }

    @Override
    public void onException(Throwable throwable) {
        // Reports errno 0, the same value as success, so only the false state marks the failure.
        postJoinEvent(false, 0);

        LogUtils.logThrowable("PushRoomParam", throwable);
    }

    private void postJoinEvent(boolean state, int errno) {
        joinEvent.setState(state);
        joinEvent.setNetid(LocalUser.get().netid);
        joinEvent.setErrno(errno);
        EventReporter.reportNimJoinRoom(joinEvent);
    }
}
