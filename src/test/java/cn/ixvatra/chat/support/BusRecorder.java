/*
 * Subscribes one handler per RxBus tag, each appending the posted object to that tag's list, so
 * tests can count posts and read the last one. A list is created on the first get or record and
 * lives as long as the recorder. register must come before the posts a test expects. unregister
 * must come after the test, because RxBus keeps the recorder subscribed until then.
 */
package cn.ixvatra.chat.support;

import cn.ixvatra.chat.bean.HomeNotifyMessage;
import cn.ixvatra.chat.bean.liveroom.LiveRoomParam;
import cn.ixvatra.chat.database.ChatMessage;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands where the screens subscribe: records what the IM path posts on the RxBus tags the
 * message screens, Home and the call screens listen to, by tag, in order (EVENT_ASK_CONNECT is
 * the call HomeActivity answers with a call screen), and what the hot tab's ranking cycle, the
 * Google and Facebook logins and the avatar upload post.
 */
public class BusRecorder {

    /**
     * ConcurrentHashMap and CopyOnWriteArrayList let a test read counts while posts are still
     * being added; iterating a copy-on-write list never throws ConcurrentModificationException.
     */
    private final Map<String, List<Object>> events = new ConcurrentHashMap<>();

    public BusRecorder register() {
        RxBus.get().register(this);
        return this;
    }

    public void unregister() {
        RxBus.get().unregister(this);
    }

    public List<Object> get(String tag) {
        // Creates an empty list on first ask, so a tag never posted reads as isEmpty without a
        // null check, and the test holds the same list that later posts fill.
        return events.computeIfAbsent(tag, k -> new CopyOnWriteArrayList<>());
    }

    @SuppressWarnings("unchecked")
    public <T> T last(String tag) {
        List<Object> list = get(tag);
        // It returns null when nothing was posted on the tag. The cast is unchecked, so a wrong T
        // fails only where the caller uses the result.
        return list.isEmpty() ? null : (T) list.get(list.size() - 1);
    }

    private void record(String tag, Object event) {
        get(tag).add(event);
    }

    /**
     * Each handler's tag must match the string it records under, since tests read lists by that
     * string, and its parameter type must match what is posted on the tag.
     */
    @Subscribe(tags = {@Tag("MESSAGE_NEW_USER_MSG")})
    public void onUserMessage(ChatMessage message) {
        record("MESSAGE_NEW_USER_MSG", message);
    }

    @Subscribe(tags = {@Tag("MESSAGE_NEW_PRIVATE_MSG")})
    public void onPrivateMessage(ChatMessage message) {
        record("MESSAGE_NEW_PRIVATE_MSG", message);
    }

    @Subscribe(tags = {@Tag("MESSAGE_NEW_NOTIFY")})
    public void onNotify(ChatMessage message) {
        record("MESSAGE_NEW_NOTIFY", message);
    }

    @Subscribe(tags = {@Tag("MESSAGE_NEW_SYSTEM")})
    public void onSystem(ChatMessage message) {
        record("MESSAGE_NEW_SYSTEM", message);
    }

    @Subscribe(tags = {@Tag("FRAGMENT_MESSAGE_NEW_MSG")})
    public void onListChanged(Integer zero) {
        record("FRAGMENT_MESSAGE_NEW_MSG", zero);
    }

    @Subscribe(tags = {@Tag("EVENT_NOTIFY_DIALOG")})
    public void onNotifyDialog(HomeNotifyMessage notify) {
        record("EVENT_NOTIFY_DIALOG", notify);
    }

    @Subscribe(tags = {@Tag("EVENT_STATUS_OFFLINE")})
    public void onOffline(Boolean offline) {
        record("EVENT_STATUS_OFFLINE", offline);
    }

    @Subscribe(tags = {@Tag("HOME_SET_DISTURB")})
    public void onDisturb(Boolean doNotDisturb) {
        record("HOME_SET_DISTURB", doNotDisturb);
    }

    @Subscribe(tags = {@Tag("POPULAR_NEW_SPEAKER")})
    public void onSpeaker(String text) {
        record("POPULAR_NEW_SPEAKER", text);
    }

    @Subscribe(tags = {@Tag("EVENT_ASK_CONNECT")})
    public void onAskConnect(LiveRoomParam call) {
        record("EVENT_ASK_CONNECT", call);
    }

    @Subscribe(tags = {@Tag("POPULAR_HOUR_LIST_START")})
    public void onRankingTurn(Long index) {
        record("POPULAR_HOUR_LIST_START", index);
    }

    @Subscribe(tags = {@Tag("LOGIN_AUTH_GOOGLE")})
    public void onGoogleLogin(String login) {
        record("LOGIN_AUTH_GOOGLE", login);
    }

    @Subscribe(tags = {@Tag("LOGIN_AUTH_FACEBOOK")})
    public void onFacebookLogin(String login) {
        record("LOGIN_AUTH_FACEBOOK", login);
    }

    @Subscribe(tags = {@Tag("USER_CENTER_UPDATE_AVATAR")})
    public void onAvatar(String head) {
        record("USER_CENTER_UPDATE_AVATAR", head);
    }

    @Subscribe(tags = {@Tag("NIM_STATE_UNLOGIN")})
    public void onUnlogin(Integer code) {
        record("NIM_STATE_UNLOGIN", code);
    }
}
