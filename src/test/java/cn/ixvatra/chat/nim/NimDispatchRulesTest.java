/*
 * Feeds hand-built IM messages straight into a fresh NimMsgController, without the server, and
 * reads the outcome from BusRecorder and the message database. The received method builds each
 * message from key/value pairs placed in its remote extension. The chat and system methods fill in
 * the fields of a peer chat, or of a system message to the signed-in user. setUp creates the
 * recorder and the controller after AppTest has started the app. tearDown destroys the controller
 * before unregistering the recorder.
 */
package cn.ixvatra.chat.nim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.ixvatra.chat.database.ChatMessage;
import cn.ixvatra.chat.database.ChatMessageHelper;
import cn.ixvatra.chat.database.MessageRecent;
import cn.ixvatra.chat.database.MessageRecentHelper;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.BusRecorder;

import com.netease.nimlib.sdk.Relayed;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * The rules NimMsgController applies to the IM messages it observes, for a signed-in user: which
 * types and subtypes it routes, the Traditional-Chinese conversion and the age filter of the
 * system texts. Each case is followed by a message that is handled, so that when that one has
 * arrived the ones before it (handled in order on the controller's thread) have been too.
 */
public class NimDispatchRulesTest extends AppTest {

    /** Subtypes 9–11 count only after this time (ms). */
    private static final long CUTOFF = 1536759030000L;
    /**
     * The sender uid of every chat built here; chats are read back by it.
     */
    private static final long PEER = 200001L;

    private BusRecorder bus;
    /**
     * One per test; onDestroy in tearDown ends it.
     */
    private NimMsgController controller;

    @Before
    public void setUp() throws Exception {
        bus = new BusRecorder().register();
        controller = new NimMsgController();
    }

    @After
    public void tearDown() {
        controller.onDestroy();
        bus.unregister();
    }

    /** An IM message as the SDK hands it over: a payload in its remote extension. */
    private static IMMessage received(long time, String content, Object... payload) {
        Map<String, Object> extension = new LinkedHashMap<>();
        // The payload must have an even length with a String at each even index, or the cast or
        // the index fails.
        for (int i = 0; i < payload.length; i += 2) {
            extension.put((String) payload[i], payload[i + 1]);
        }
        // The sender account is "im" followed by PEER, whatever uid the payload names.
        return Relayed.message("im" + PEER, time, content, extension);
    }

    private IMMessage chat(int type, int subtype, String text) {
        // A new random nimid per call, so two chats built here never share that field.
        return received(System.currentTimeMillis(), text, "type", type, "subtype", subtype,
                "uid", PEER, "tuid", app.me.uid, "nickname", "小红", "msg", text, "nimid", UUID.randomUUID().toString());
    }

    private IMMessage system(int subtype, long time, String text) {
        // From the signed-in user's uid to tuid 0, with the time passed in so the cutoff test can
        // set it.
        return received(time, text, "type", 1, "subtype", subtype, "uid", app.me.uid, "tuid", 0, "msg", text);
    }

    private void receive(IMMessage... messages) {
        // Calls the observer's handler directly with the batch copied into an ArrayList, as one
        // delivery.
        controller.onEvent(new ArrayList<>(Arrays.asList(messages)));
    }

    private List<ChatMessage> chatWithPeer() {
        return ChatMessageHelper.getInstance().loadMessagesBetween(app.me.uid, PEER, 10, 0);
    }

    @Test
    public void typeZeroGoesToTheCommonSubtypesAndTypeOneToTheSystemOnesOthersAreDropped() {
        // Only the type 0 chat and the type 1 message with subtype 69 should act, giving one
        // stored chat and one offline post; the type 2 chat and type 2 subtype 69 should leave
        // nothing.
        receive(chat(2, 42, "类型二的聊天"),
                received(System.currentTimeMillis(), "", "type", 2, "subtype", 69, "uid", PEER),
                chat(0, 42, "你好"),
                received(System.currentTimeMillis(), "", "type", 1, "subtype", 69, "uid", 0));
        app.await(() -> !bus.get("EVENT_STATUS_OFFLINE").isEmpty() && !bus.get("MESSAGE_NEW_USER_MSG").isEmpty(),
                "the chat message and the offline switch");
        // Exactly one each, so type 2 with subtype 69 posted no offline event, unlike its type 1
        // twin.
        assertEquals(1, bus.get("EVENT_STATUS_OFFLINE").size());
        assertEquals(1, bus.get("MESSAGE_NEW_USER_MSG").size());
        List<ChatMessage> chat = chatWithPeer();
        assertEquals(1, chat.size());
        assertEquals("你好", chat.get(0).getMsg());
        assertEquals(42, chat.get(0).getSubtype());
    }

    @Test
    public void anUnknownSubtypeIsIgnored() {
        // The first four pair a type with a subtype it lacks (99 and 42 for type 1; 69 and 7 for
        // type 0); only the last, type 1 subtype 8, is handled.
        receive(system(99, System.currentTimeMillis(), "未知的系统消息"),
                chat(1, 42, "系统类型里没有42"),
                received(System.currentTimeMillis(), "", "type", 0, "subtype", 69, "uid", PEER),
                chat(0, 7, "普通类型里没有7"),
                system(8, System.currentTimeMillis(), "系统消息"));
        app.await(() -> !bus.get("MESSAGE_NEW_SYSTEM").isEmpty(), "the system message");
        assertEquals(1, bus.get("MESSAGE_NEW_SYSTEM").size());
        assertEquals("系统消息", ((ChatMessage) bus.last("MESSAGE_NEW_SYSTEM")).getMsg());
        assertTrue(bus.get("MESSAGE_NEW_USER_MSG").isEmpty());
        assertTrue(bus.get("MESSAGE_NEW_NOTIFY").isEmpty());
        assertTrue(bus.get("EVENT_STATUS_OFFLINE").isEmpty());
        assertTrue(chatWithPeer().isEmpty());
        // One unread: the dropped messages stored nothing.
        assertEquals(1, ChatMessageHelper.getInstance().loadUnreadMessages(10, 0).size());
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void inATraditionalChineseLocaleThePayloadAndTheTickerTextAreConverted() {
        // With the zh-rTW qualifier, the subtype 66 content comes back converted on
        // POPULAR_NEW_SPEAKER, and the chat's text and nickname are stored converted.
        receive(received(System.currentTimeMillis(), "恭喜发财，欢迎来到这里", "type", 1, "subtype", 66, "uid", 0),
                chat(0, 42, "这个软件让我们聊天"));
        // The conversation row is checked below, so it is waited for as well.
        app.await(() -> !bus.get("MESSAGE_NEW_USER_MSG").isEmpty() && !bus.get("POPULAR_NEW_SPEAKER").isEmpty()
                        && !MessageRecentHelper.getInstance().loadRecentMessages(app.me.uid).isEmpty(),
                "the chat message, its conversation and the ticker text");
        assertEquals("恭喜發財，歡迎來到這裏", bus.last("POPULAR_NEW_SPEAKER"));
        ChatMessage chat = chatWithPeer().get(0);
        assertEquals("這個軟件讓我們聊天", chat.getMsg());
        MessageRecent conversation = MessageRecentHelper.getInstance().loadRecentMessages(app.me.uid).get(0);
        assertEquals("小紅", conversation.getNickname());
    }

    @Test
    public void systemTextsImagesAndBannersCountOnlyAfterTheCutoffTime() {
        // Subtypes 9 and 10 at CUTOFF, and 11 at CUTOFF - 1000, are not after it and are dropped.
        // Subtype 8 at CUTOFF is kept, since the cutoff applies only to 9–11. The three at CUTOFF
        // + 1 are kept, giving four.
        receive(system(9, CUTOFF, "旧的文字"), system(10, CUTOFF, "旧的图片"), system(11, CUTOFF - 1000, "旧的横幅"),
                system(8, CUTOFF, "旧的系统消息"),
                system(9, CUTOFF + 1, "新的文字"), system(10, CUTOFF + 1, "新的图片"), system(11, CUTOFF + 1, "新的横幅"));
        // Waiting for four and then idling 200 ms more gives a late fifth post time to show in the
        // list check.
        app.await(() -> bus.get("MESSAGE_NEW_SYSTEM").size() >= 4, "the system messages");
        app.idleFor(200);
        List<String> texts = new ArrayList<>();
        for (Object message : bus.get("MESSAGE_NEW_SYSTEM")) {
            texts.add(((ChatMessage) message).getMsg());
        }
        // The posts keep the batch's order.
        assertEquals(Arrays.asList("旧的系统消息", "新的文字", "新的图片", "新的横幅"), texts);
        assertEquals(4, ChatMessageHelper.getInstance().loadUnreadMessages(10, 0).size());
    }
}
