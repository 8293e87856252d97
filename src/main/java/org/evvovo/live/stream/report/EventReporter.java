package org.evvovo.live.stream.report;

import cn.ixvatra.chat.utils.common.JsonUtils;
import cn.ixvatra.chat.utils.common.LogUtils;

import org.evvovo.live.stream.event.EventNimJoinRoom;
import org.evvovo.live.stream.event.EventNimLogin;
import org.evvovo.live.stream.event.EventStreamStateBean;

import java.util.HashMap;
import java.util.Map;

/**
 * The call telemetry: each report goes to the log under the tag "EventReporter", one line with the
 * report's name and its values; no service receives it. A request report keeps its time, so the
 * response report that follows it (the code sends one for each) carries how long the server took.
 */
public class EventReporter {

    private static final String TAG = "EventReporter";

    /** Request name → when it was reported; taken by the response report. */
    private static final Map<String, Long> requestTimes = new HashMap<>();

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

    private static synchronized void request(String name) {
        requestTimes.put(name, System.currentTimeMillis());
        report(name + "_request", new Object[0]);
    }

    /** A response with the time since its request, or -1 when none was reported. */
    private static synchronized void response(String name, boolean success, int errno, String desc) {
        Long since = requestTimes.remove(name);
        long millis = since == null ? -1 : System.currentTimeMillis() - since;
        report(name + "_response", new Object[]{success, errno, desc, millis});
    }

    // ---- call set-up: asking, answering, starting ----

    public static void reportAskConnectRequest() {
        request("ask_connect");
    }

    public static void reportAskConnectResponse(boolean success, int errno, String desc) {
        response("ask_connect", success, errno, desc);
    }

    public static void reportAgreeConnectRequest() {
        request("agree_connect");
    }

    public static void reportAgreeConnectResponse(boolean success, int errno, String desc) {
        response("agree_connect", success, errno, desc);
    }

    public static void reportStartLiveRequest() {
        request("start_live");
    }

    public static void reportStartLiveResponse(boolean success, int errno, String desc) {
        response("start_live", success, errno, desc);
    }

    /** A call asked (role 0 caller, 1 callee), its kind, and whether the screen could take it. */
    public static void reportAskConnectMic(int role, int type, boolean accepted) {
        report("ask_connect_mic", new Object[]{role, type, accepted});
    }

    /** The callee answered (true) or refused (false). */
    public static void reportCallRequest(int role, boolean accept) {
        report("call_request", new Object[]{role, accept});
    }

    public static void reportAllowConnectIm(int role, long uid, long tuid) {
        report("allow_connect_im", new Object[]{role, uid, tuid});
    }

    public static void reportRefusePermissions(String permission) {
        report("refuse_permissions", permission);
    }

    // ---- call end ----

    public static void reportCancelConnectMic(int role) {
        report("cancel_connect_mic", role);
    }

    public static void reportCloseConnectMic(int role) {
        report("close_connect_mic", role);
    }

    public static void reportCloseConnectMicTimeout(int role) {
        report("close_connect_mic_timeout", role);
    }

    /** The close message of a call (by the server's room message or by the other side). */
    public static void reportCloseConnectMicMessage(int role, boolean byPeer, String resp) {
        report("close_connect_mic_message", new Object[]{role, byPeer, resp});
    }

    public static void reportCloseToExit(boolean local, String resp) {
        report("close_to_exit", new Object[]{local, resp});
    }

    // ---- streams ----

    public static void reportStartStream(int role) {
        report("start_stream", role);
    }

    public static void reportStartLoginChannel(int role, String roomId, String publishStream, String playStream) {
        report("start_login_channel", new Object[]{role, roomId, publishStream, playStream});
    }

    public static void reportLoginChannel(int role, String roomId, int errorCode, String publishStream, String playStream) {
        report("login_channel", new Object[]{role, roomId, errorCode, publishStream, playStream});
    }

    public static void reportStartPublish(int role, String roomId, String streamId) {
        report("start_publish", new Object[]{role, roomId, streamId});
    }

    public static void reportStartPlay(int role, String roomId, String streamId) {
        report("start_play", new Object[]{role, roomId, streamId});
    }

    public static void reportPushStateUpdate(int stateCode, String streamId) {
        report("push_state", new Object[]{stateCode, streamId});
    }

    public static void reportPlayStateUpdate(int stateCode, String streamId) {
        report("play_state", new Object[]{stateCode, streamId});
    }

    public static void reportPushStreamQuality(EventStreamStateBean state) {
        report("push_quality", state);
    }

    public static void reportPullStreamQuality(EventStreamStateBean state) {
        report("pull_quality", state);
    }

    /** Time from the room login to the first picture of the played stream. */
    public static void reportFirstFrame(int role, long millis) {
        report("first_frame", new Object[]{role, millis});
    }

    public static void reportEnablePreview(int role, boolean enabled) {
        report("enable_preview", new Object[]{role, enabled});
    }

    public static void reportSoundLevel(float level, String streamId) {
        report("sound_level", new Object[]{level, streamId});
    }
}
