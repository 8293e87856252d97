/*
 * Part of the server stand-in: the IM service's side of the relay that the NetEase IM stand-in
 * (stubs/sdk/com/netease/nimlib) talks to. An IM client logs in with the account and token the
 * app's login handed out (Store.User netid/nettoken) and gets a session; a newer login of the same
 * account replaces it, and the older client learns it was kicked at its next request. The client
 * polls the messages ImRelay queued for its account, enters and leaves chat rooms (a call's room
 * is its id), and sends room messages, which reach the room's other members. The operator's
 * system notices (the subtypes the app reads from the server itself: 8–11, 66, 69, 70, 71) are
 * pushed through /im/notice. The IM error numbers are NetEase's: 302 wrong account or token,
 * 401 not logged in, 403 not in the room, 417 kicked by a newer login.
 */
package chatserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class ImApi {

    static final int WRONG_TOKEN = 302;
    static final int NOT_LOGGED_IN = 401;
    static final int NOT_IN_ROOM = 403;
    static final int KICKED = 417;
    /** The IM account the operator's system notices come from. */
    static final String SYSTEM_ACCOUNT = "system";

    private final ChatServer server;
    /** IM account → the session of its current login. */
    private final Map<String, String> sessions = new HashMap<>();
    /** Chat room → the IM accounts in it. */
    private final Map<String, Set<String>> rooms = new HashMap<>();
    /** IM account → the accounts it got messages from (the roaming recent contacts). */
    private final Map<String, Set<String>> recents = new HashMap<>();

    public ImApi(ChatServer server) {
        this.server = server;
    }

    public void register() {
        server.on("/im/login", this::login);
        server.on("/im/logout", this::logout);
        // Polled every few hundred ms: a plain handler, logged only when it hands messages out.
        server.onRaw("/im/poll", this::poll);
        server.on("/im/room/enter", this::enterRoom);
        server.on("/im/room/exit", this::exitRoom);
        server.on("/im/room/send", this::sendRoom);
        server.on("/im/recent/delete", this::deleteRecent);
        server.on("/im/notice", this::notice);
    }

    private Object login(Call call) throws ApiError {
        String account = call.params.getString("account");
        String token = call.params.getString("token");
        Store.User user = server.store.byNetid(account);
        if (user == null || user.deleted || user.nettoken == null || !user.nettoken.equals(token)) {
            throw new ApiError(WRONG_TOKEN, "IM 账号或密码错误");
        }
        if (sessions.containsKey(account)) {
            leaveRooms(account);
            ChatServer.log("IM " + account + ": a new login kicks the older one");
        }
        String session = UUID.randomUUID().toString().replace("-", "");
        sessions.put(account, session);
        return SessionApi.map("account", account, "session", session);
    }

    private Object logout(Call call) throws ApiError {
        String account = session(call.params);
        sessions.remove(account);
        leaveRooms(account);
        return null;
    }

    /** The account of a request's session; 417 when a newer login replaced it, 401 without one. */
    private String session(JSONObject params) throws ApiError {
        String account = params.getString("account");
        String current = sessions.get(account);
        String session = params.getString("session");
        if (current != null && current.equals(session)) {
            return account;
        }
        if (current != null) {
            throw new ApiError(KICKED, "账号已在其他设备登录");
        }
        throw new ApiError(NOT_LOGGED_IN, "IM 未登录");
    }

    /** POST /im/poll {account, session}: the messages queued for the account, oldest first. */
    private void poll(HttpExchange exchange, byte[] body) throws IOException {
        Map<String, Object> envelope = new LinkedHashMap<>();
        try {
            String account = session(JSON.parseObject(new String(body, StandardCharsets.UTF_8)));
            List<Map<String, Object>> messages = new ArrayList<>();
            for (ImRelay.Message m : server.im.take(account)) {
                messages.add(SessionApi.map("uuid", m.uuid, "from", m.from, "to", m.to, "room", m.room,
                        "content", m.content, "ext", m.ext, "time", m.time));
                if (m.room == null && m.from != null) {
                    recents.computeIfAbsent(account, k -> new LinkedHashSet<>()).add(m.from);
                }
            }
            if (!messages.isEmpty()) {
                ChatServer.log("IM " + account + " takes " + JSON.toJSONString(messages));
            }
            envelope.put("errno", Errors.OK);
            envelope.put("errmsg", "");
            envelope.put("data", SessionApi.map("messages", messages));
        } catch (ApiError e) {
            envelope.put("errno", e.errno);
            envelope.put("errmsg", e.getMessage());
        } catch (RuntimeException e) {
            envelope.put("errno", Errors.BAD_REQUEST);
            envelope.put("errmsg", "请求格式错误");
        }
        ChatServer.send(exchange, 200, "application/json; charset=utf-8",
                JSON.toJSONString(envelope).getBytes(StandardCharsets.UTF_8));
    }

    private Object enterRoom(Call call) throws ApiError {
        String account = session(call.params);
        String room = call.params.getString("room");
        if (room == null || room.isEmpty()) {
            throw ApiError.bad("缺少聊天室");
        }
        Set<String> members = rooms.computeIfAbsent(room, k -> new LinkedHashSet<>());
        members.add(account);
        return SessionApi.map("room", room, "members", members.size());
    }

    private Object exitRoom(Call call) throws ApiError {
        String account = session(call.params);
        String room = call.params.getString("room");
        Set<String> members = rooms.get(room);
        if (members != null) {
            members.remove(account);
            if (members.isEmpty()) {
                rooms.remove(room);
            }
        }
        return null;
    }

    /** A room message from a member reaches the room's other members. */
    private Object sendRoom(Call call) throws ApiError {
        String account = session(call.params);
        String room = call.params.getString("room");
        Set<String> members = rooms.get(room);
        if (members == null || !members.contains(account)) {
            throw new ApiError(NOT_IN_ROOM, "不在聊天室中");
        }
        List<String> others = new ArrayList<>(members);
        others.remove(account);
        JSONObject ext = call.params.getJSONObject("ext");
        server.im.sendRoom(room, account, others, call.params.getString("content"), ext);
        return SessionApi.map("members", others.size());
    }

    private Object deleteRecent(Call call) throws ApiError {
        String account = session(call.params);
        Set<String> contacts = recents.get(account);
        boolean deleted = contacts != null && contacts.remove(call.params.getString("contact"));
        return SessionApi.map("deleted", deleted);
    }

    /**
     * The operator's system notice {uid (0: every online user), subtype, msg, and the fields of
     * that subtype, e.g. link/image/buttonIcon for 71}: a type 1 message from the system account
     * whose uid is the user it concerns, its receiver (the app files such a message under its
     * system entry).
     */
    private Object notice(Call call) throws ApiError {
        int subtype = call.params.getIntValue("subtype");
        if (subtype <= 0) {
            throw ApiError.bad("缺少 subtype");
        }
        long uid = call.params.getLongValue("uid");
        List<Store.User> to = new ArrayList<>();
        for (Store.User user : server.store.users.values()) {
            if (uid == 0 ? user.online && !user.deleted : user.uid == uid) {
                to.add(user);
            }
        }
        if (uid != 0 && to.isEmpty()) {
            throw ApiError.bad("用户不存在");
        }
        String msg = call.params.getString("msg");
        for (Store.User user : to) {
            Map<String, Object> ext = ImRelay.ext(1, subtype, user.uid, 0);
            for (Map.Entry<String, Object> field : call.params.entrySet()) {
                // the subtype's own fields; tuid too (e.g. the anchor of a system call, 70)
                if (field.getKey().equals("tuid")) {
                    ext.put("tuid", field.getValue());
                } else {
                    ext.putIfAbsent(field.getKey(), field.getValue());
                }
            }
            server.im.send(SYSTEM_ACCOUNT, user.netid, msg == null ? "" : msg, ext);
        }
        return SessionApi.map("sent", to.size());
    }

    private void leaveRooms(String account) {
        rooms.values().forEach(members -> members.remove(account));
        rooms.values().removeIf(Set::isEmpty);
    }
}
