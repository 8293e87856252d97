package org.evvovo.live.stream.report;

import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.LogUtils;

import org.evvovo.live.stream.event.EventNimJoinRoom;
import org.evvovo.live.stream.event.EventNimLogin;

/**
 * The call telemetry: each report goes to the log under the tag "EventReporter", one line with the
 * report's name and its values; no service receives it.
 */
public class EventReporter {

    private static final String TAG = "EventReporter";

    private static void report(String name, Object values) {
        LogUtils.logInfoObject(TAG, name + " " + JsonUtils.toJson(values));
    }

    /** The IM account a login starts with and the IM status at that moment. */
    public static void reportNimLoginState(String account, int status) {
        report("nim_login_state", new Object[]{account, status});
    }

    public static void reportNimLogin(EventNimLogin event) {
        report("nim_login", event);
    }

    public static void reportNimJoinRoom(EventNimJoinRoom event) {
        report("nim_join_room", event);
    }
}
