/*
 * Stand-in for the NetEase IM SDK (its AAR needs NetEase's servers and native libraries that don't
 * run on the JVM): the client engine behind NIMClient's services. It talks to the IM relay of the
 * app's server (the address of the app's server setting, the system property chat.server; paths
 * /im/*): logs in with the account and token of the app's login, polls the messages the server
 * queued for the account every POLL_INTERVAL_MS on a background thread, and hands them to the
 * registered observers on the main thread, P2P messages to the message observers and messages of
 * the chat rooms entered to the room observers. Status changes (logging in, logged in, network
 * lost, kicked by a newer login of the account, token refused) reach the status observers on the
 * main thread as well. Requests other than the poll run one at a time on a background thread.
 */
package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stands behind every NIM service the app uses: where the real SDK keeps its own connection to
 * NetEase's servers, each call here is a JSON POST to the app's server, and new messages arrive
 * only by polling. A login counter is bumped by each login, logout, shutdown or lost session, and
 * every background step checks it against the login that started it. A poll loop stops, and a late
 * login answer is dropped, once the counter has moved on. A 417 or 401 answer to a poll or request
 * ends the login it was made under, if that login is still in force, and clears the entered rooms.
 * Chat-room messages are handed on only for rooms entered under the current login.
 */
final class RelayClient {

    static final long POLL_INTERVAL_MS = 200;
    /** The app's server setting, read at each request. */
    static final String SERVER_SETTING = "chat.server";

    /** NetEase's codes: wrong account or token, not logged in, kicked, timeout, local error. */
    static final int WRONG_TOKEN = 302;
    static final int NOT_LOGGED_IN = 401;
    static final int KICKED = 417;
    static final int TIMEOUT = 408;
    static final int LOCAL_ERROR = 1000;
    static final int BAD_PARAM = 414;

    private final ExecutorService io = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "nim-relay");
        thread.setDaemon(true);
        return thread;
    });

    private volatile StatusCode status = StatusCode.UNLOGIN;
    /** The login in force: its account and session, and its number (a later login or logout ends it). */
    private String account;
    private String session;
    private long generation;

    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> messageObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<ChatRoomMessage>>> roomObservers = new CopyOnWriteArrayList<>();
    private final Set<String> rooms = ConcurrentHashMap.newKeySet();
    private final Map<String, Integer> enterErrors = new ConcurrentHashMap<>();

    StatusCode status() {
        return status;
    }

    synchronized String account() {
        return account;
    }

    @SuppressWarnings("unchecked")
    <T> T service(Class<T> type) {
        if (type == AuthService.class) {
            return (T) auth;
        } else if (type == AuthServiceObserver.class) {
            return (T) authObserver;
        } else if (type == MsgService.class) {
            return (T) msg;
        } else if (type == MsgServiceObserve.class) {
            return (T) msgObserver;
        } else if (type == ChatRoomService.class) {
            return (T) chatRoom;
        } else if (type == ChatRoomServiceObserver.class) {
            return (T) chatRoomObserver;
        }
        throw new IllegalArgumentException("no such NIM service: " + type.getName());
    }

    /** Ends this client: no more polls, requests or events. */
    void shutdown() {
        synchronized (this) {
            generation++;
            session = null;
        }
        statusObservers.clear();
        messageObservers.clear();
        roomObservers.clear();
        io.shutdownNow();
    }

    // ---- login ----

    RelayFuture<LoginInfo> login(final LoginInfo info) {
        final RelayFuture<LoginInfo> future = new RelayFuture<>();
        final long login;
        synchronized (this) {
            login = ++generation;
            account = info.getAccount();
            session = null;
            rooms.clear();
        }
        setStatus(StatusCode.LOGINING);
        io.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    answer = call("/im/login", json("account", info.getAccount(), "token", info.getToken()));
                } catch (IOException e) {
                    if (isCurrent(login)) {
                        setStatus(StatusCode.UNLOGIN);
                        future.fail(TIMEOUT);
                    }
                    return;
                }
                int errno = answer.getIntValue("errno");
                synchronized (RelayClient.this) {
                    if (login != generation) {
                        return;
                    }
                    if (errno == 0) {
                        session = answer.getJSONObject("data").getString("session");
                    }
                }
                if (errno == 0) {
                    setStatus(StatusCode.LOGINED);
                    startPolling(login);
                    future.succeed(info);
                } else {
                    setStatus(errno == WRONG_TOKEN ? StatusCode.PWD_ERROR : StatusCode.UNLOGIN);
                    future.fail(errno);
                }
            }
        });
        return future;
    }

    /** Logs out without an event, as the SDK does for a logout the app asked for. */
    void logout() {
        final String oldAccount;
        final String oldSession;
        synchronized (this) {
            generation++;
            oldAccount = account;
            oldSession = session;
            account = null;
            session = null;
        }
        rooms.clear();
        enterErrors.clear();
        status = StatusCode.UNLOGIN;
        if (oldSession != null) {
            request(json("account", oldAccount, "session", oldSession), "/im/logout", null, null);
        }
    }

    private synchronized boolean isCurrent(long login) {
        return login == generation;
    }

    /** The account and session of the login in force, or null without one. */
    private synchronized JSONObject sessionParams() {
        return session == null ? null : json("account", account, "session", session);
    }

    /** The server says this login is over: kicked by a newer one (417) or unknown to it (401). */
    private void lost(long login, int errno) {
        synchronized (this) {
            if (login != generation) {
                return;
            }
            generation++;
            session = null;
        }
        rooms.clear();
        setStatus(errno == KICKED ? StatusCode.KICKOUT : StatusCode.UNLOGIN);
    }

    private synchronized long generation() {
        return generation;
    }

    // ---- polling ----

    private void startPolling(final long login) {
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (isCurrent(login)) {
                    pollOnce(login);
                    try {
                        Thread.sleep(POLL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "nim-relay-poll");
        poller.setDaemon(true);
        poller.start();
    }

    private void pollOnce(long login) {
        JSONObject params = sessionParams();
        if (params == null || !isCurrent(login)) {
            return;
        }
        JSONObject answer;
        try {
            answer = call("/im/poll", params);
        } catch (IOException e) {
            if (isCurrent(login)) {
                setStatus(StatusCode.NET_BROKEN);
            }
            return;
        }
        int errno = answer.getIntValue("errno");
        if (errno == KICKED || errno == NOT_LOGGED_IN) {
            lost(login, errno);
            return;
        }
        if (errno != 0 || !isCurrent(login)) {
            return;
        }
        if (status == StatusCode.NET_BROKEN) {
            setStatus(StatusCode.LOGINED);
        }
        JSONArray messages = answer.getJSONObject("data").getJSONArray("messages");
        final List<IMMessage> p2p = new ArrayList<>();
        final List<ChatRoomMessage> roomMessages = new ArrayList<>();
        for (int i = 0; messages != null && i < messages.size(); i++) {
            JSONObject m = messages.getJSONObject(i);
            String room = m.getString("room");
            RelayMessage message = new RelayMessage(m.getString("uuid"), m.getString("from"), room,
                    m.getString("content"), m.getLongValue("time"), m.getJSONObject("ext"));
            if (room == null) {
                p2p.add(message);
            } else if (rooms.contains(room)) {
                roomMessages.add(message);
            }
        }
        if (!p2p.isEmpty()) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    for (Observer<List<IMMessage>> observer : messageObservers) {
                        observer.onEvent(new ArrayList<>(p2p));
                    }
                }
            });
        }
        if (!roomMessages.isEmpty()) {
            onMain(new Runnable() {
                @Override
                public void run() {
                    for (Observer<List<ChatRoomMessage>> observer : roomObservers) {
                        observer.onEvent(new ArrayList<>(roomMessages));
                    }
                }
            });
        }
    }

    // ---- status ----

    private void setStatus(final StatusCode code) {
        synchronized (this) {
            if (status == code) {
                return;
            }
            status = code;
        }
        onMain(new Runnable() {
            @Override
            public void run() {
                for (Observer<StatusCode> observer : statusObservers) {
                    observer.onEvent(code);
                }
            }
        });
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    private static <T> void observe(List<T> observers, T observer, boolean register) {
        if (!register) {
            observers.remove(observer);
        } else if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    // ---- requests ----

    /**
     * Runs a request of the login in force on the request thread; the future ends with the
     * result the handler makes of the answer's data, or the answer's error code.
     */
    private <T> void request(final JSONObject params, final String path, final RelayFuture<T> future,
                             final Answer<T> handler) {
        final long login = generation();
        io.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    answer = call(path, params);
                } catch (IOException e) {
                    answer = json("errno", TIMEOUT);
                }
                int errno = answer.getIntValue("errno");
                if (errno == KICKED || errno == NOT_LOGGED_IN) {
                    lost(login, errno);
                }
                if (errno == 0) {
                    T result = handler == null ? null : handler.result(answer.getJSONObject("data"));
                    if (future != null) {
                        future.succeed(result);
                    }
                } else {
                    if (handler != null) {
                        handler.failed(errno);
                    }
                    if (future != null) {
                        future.fail(errno);
                    }
                }
            }
        });
    }

    /** What a request makes of its answer: the result of its data, or the note of a failure. */
    private abstract static class Answer<T> {
        abstract T result(JSONObject data);

        void failed(int code) {
        }
    }

    /** POSTs the JSON to the relay and reads its envelope {errno, errmsg, data}. */
    private static JSONObject call(String path, JSONObject body) throws IOException {
        // Unlike the SDK, which needs no such setting, every call reads the server address from
        // this system property. Without it, each call fails with an IOException. A login then ends
        // in UNLOGIN with 408, and other requests fail with 408.
        String server = System.getProperty(SERVER_SETTING);
        if (server == null || server.isEmpty()) {
            throw new IOException("no IM server: the setting " + SERVER_SETTING + " is not set");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server + path).openConnection();
        try {
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toJSONString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            if (code != 200) {
                throw new IOException("IM server answered HTTP " + code + " for " + path);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                JSONObject answer = JSON.parseObject(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
                if (answer == null) {
                    throw new IOException("IM server gave no answer for " + path);
                }
                return answer;
            } catch (com.alibaba.fastjson.JSONException e) {
                throw new IOException("IM server answer is no JSON for " + path, e);
            }
        } finally {
            connection.disconnect();
        }
    }

    private static JSONObject json(Object... pairs) {
        JSONObject object = new JSONObject(true);
        for (int i = 0; i < pairs.length; i += 2) {
            object.put((String) pairs[i], pairs[i + 1]);
        }
        return object;
    }

    // ---- the services ----

    private final AuthService auth = new AuthService() {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            return RelayClient.this.login(info);
        }

        @Override
        public void logout() {
            RelayClient.this.logout();
        }
    };

    private final AuthServiceObserver authObserver = new AuthServiceObserver() {
        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            observe(statusObservers, observer, register);
        }
    };

    private final MsgService msg = new MsgService() {
        @Override
        public InvocationFuture<Void> deleteRoamingRecentContact(String contactId, SessionTypeEnum sessionType) {
            RelayFuture<Void> future = new RelayFuture<>();
            JSONObject params = sessionParams();
            if (params == null) {
                future.fail(LOCAL_ERROR);
            } else {
                params.put("contact", contactId);
                request(params, "/im/recent/delete", future, null);
            }
            return future;
        }
    };

    private final MsgServiceObserve msgObserver = new MsgServiceObserve() {
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            observe(messageObservers, observer, register);
        }
    };

    private final ChatRoomService chatRoom = new ChatRoomService() {
        @Override
        public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
            final String room = data.getRoomId();
            final RelayFuture<EnterChatRoomResultData> future = new RelayFuture<>();
            JSONObject params = sessionParams();
            if (params == null || room == null || room.isEmpty()) {
                int code = params == null ? LOCAL_ERROR : BAD_PARAM;
                enterErrors.put(room == null ? "" : room, code);
                future.fail(code);
                return future;
            }
            params.put("room", room);
            request(params, "/im/room/enter", future, new Answer<EnterChatRoomResultData>() {
                @Override
                public EnterChatRoomResultData result(JSONObject answer) {
                    rooms.add(room);
                    enterErrors.remove(room);
                    return new EnterChatRoomResultData(room);
                }

                @Override
                public void failed(int code) {
                    enterErrors.put(room, code);
                }
            });
            return future;
        }

        @Override
        public void exitChatRoom(String roomId) {
            rooms.remove(roomId);
            enterErrors.remove(roomId);
            JSONObject params = sessionParams();
            if (params != null) {
                params.put("room", roomId);
                request(params, "/im/room/exit", null, null);
            }
        }

        @Override
        public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
            RelayFuture<Void> future = new RelayFuture<>();
            JSONObject params = sessionParams();
            if (params == null) {
                future.fail(LOCAL_ERROR);
            } else if (!(message instanceof RelayMessage) || ((RelayMessage) message).getRoomId() == null) {
                future.fail(BAD_PARAM);
            } else {
                params.put("room", ((RelayMessage) message).getRoomId());
                params.put("content", message.getContent());
                params.put("ext", message.getRemoteExtension());
                request(params, "/im/room/send", future, null);
            }
            return future;
        }

        @Override
        public int getEnterErrorCode(String roomId) {
            Integer code = enterErrors.get(roomId);
            return code == null ? 0 : code;
        }
    };

    private final ChatRoomServiceObserver chatRoomObserver = new ChatRoomServiceObserver() {
        @Override
        public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
            observe(roomObservers, observer, register);
        }
    };
}
