/*
 * Checks the incoming-message path of a signed-in app in one long test. A second registered user
 * sends a text, a gift and a greeting through the server, and the server posts a system notice
 * straight to its IM endpoint. After each send, the test waits on the counts BusRecorder saw, then
 * checks the stored chat, the conversation row and its unread count. The steps are cumulative:
 * each later figure (2, 3, 4 list refreshes; 2 and 3 stored messages and unread) assumes every
 * earlier step arrived, so removing or reordering a step changes every expected number after it.
 */
package cn.ixvatra.chat.nim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import cn.ixvatra.chat.database.ChatMessage;
import cn.ixvatra.chat.database.ChatMessageHelper;
import cn.ixvatra.chat.database.MessageRecent;
import cn.ixvatra.chat.database.MessageRecentHelper;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.BusRecorder;
import cn.ixvatra.chat.support.LoggedInApp;

import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * What other users and the operator send through the server reaches the signed-in app over IM,
 * is stored in the local message database and is posted to the screens' RxBus tags.
 */
public class ImMessagesTest extends AppTest {

    /**
     * A fresh recorder per test, registered in setUp after AppTest has started the app, so its
     * lists start empty.
     */
    private BusRecorder bus;

    @Before
    public void setUp() throws Exception {
        bus = new BusRecorder().register();
    }

    @After
    public void tearDown() {
        // Without this the recorder stays subscribed on the RxBus and keeps collecting after the
        // test ends.
        bus.unregister();
    }

    /**
     * Scans the signed-in user's recent conversations for the one with this uid; it returns null
     * when none is listed, which the first check reports with a message.
     */
    private MessageRecent recentWith(long uid) {
        for (MessageRecent recent : MessageRecentHelper.getInstance().loadRecentMessages(app.me.uid)) {
            if (recent.getUid() == uid) {
                return recent;
            }
        }
        return null;
    }

    /** A text, a gift, a greeting from another user and a system notice arrive. */
    @Test
    public void messagesOfAnotherUserAndTheOperatorAreStoredAndPosted() throws Exception {
        // A second account on the same server, so the messages come from a real peer with its own
        // uid and nickname.
        LoggedInApp.User other = app.register("google-other");
        String otherName = other.login.getString("nickname");

        app.ok(other, "/dialog/text", "tuid", app.me.uid, "msg", "周末一起看电影吗");
        // Each path writes the conversation row before it posts the list refresh: waiting for that
        // post waits for the row.
        app.await(() -> bus.get("MESSAGE_NEW_USER_MSG").size() == 1 && bus.get("FRAGMENT_MESSAGE_NEW_MSG").size() == 1,
                "the text");
        // The bus carries the stored ChatMessage itself, so its text, peer and type are read
        // straight from the last post.
        ChatMessage text = bus.last("MESSAGE_NEW_USER_MSG");
        assertEquals("周末一起看电影吗", text.getMsg());
        assertEquals(other.uid, text.getTargetUserId());
        assertEquals(0, text.getMsgType());
        List<ChatMessage> chat = ChatMessageHelper.getInstance().loadMessagesBetween(app.me.uid, other.uid, 10, 0);
        // Only one message so far, so the page of up to 10 from offset 0 holds just it.
        assertEquals(1, chat.size());
        assertEquals("周末一起看电影吗", chat.get(0).getMsg());
        MessageRecent conversation = recentWith(other.uid);
        assertNotNull("the conversation is listed", conversation);
        assertEquals(otherName, conversation.getNickname());
        // One unread, since nothing has opened the conversation.
        assertEquals(1, conversation.getUnreadCount());

        // Called on the sender's account before the gift; the gift call then sends one of gift 2
        // to the signed-in user.
        app.ok(other, "/cgi-bin/invite_get_diamond", "success", 1);
        app.ok(other, "/cgi-bin/send_private_gift", "tuid", app.me.uid, "gid", 2, "cnt", 1);
        // A gift arrives on the private tag, not the user-message one, while the list refresh
        // count climbs to 2.
        app.await(() -> !bus.get("MESSAGE_NEW_PRIVATE_MSG").isEmpty() && bus.get("FRAGMENT_MESSAGE_NEW_MSG").size() == 2,
                "the gift");
        ChatMessage gift = bus.last("MESSAGE_NEW_PRIVATE_MSG");
        assertEquals(22, gift.getSubtype());
        assertTrue(gift.getMsg(), gift.getMsg().contains("棒棒糖"));
        conversation = recentWith(other.uid);
        assertEquals("[礼物] 你收到了棒棒糖", conversation.getMsg());
        // Unread counts across kinds in one conversation: the text plus the gift make 2.
        assertEquals(2, conversation.getUnreadCount());
        assertEquals(2, ChatMessageHelper.getInstance().loadMessagesBetween(app.me.uid, other.uid, 10, 0).size());

        // Greets a list holding only the signed-in user.
        app.ok(other, "/cgi-bin/greet_user", "uids", Collections.singletonList(app.me.uid));
        app.await(() -> bus.get("MESSAGE_NEW_USER_MSG").size() == 2 && bus.get("FRAGMENT_MESSAGE_NEW_MSG").size() == 3,
                "the greeting");
        ChatMessage greeting = bus.last("MESSAGE_NEW_USER_MSG");
        assertEquals(43, greeting.getSubtype());
        assertEquals(other.uid, greeting.getTargetUserId());
        assertTrue(!greeting.getMsg().isEmpty());
        // It is a message in the conversation with the greeter, not a call record.
        assertEquals(3, ChatMessageHelper.getInstance().loadMessagesBetween(app.me.uid, other.uid, 10, 0).size());
        conversation = recentWith(other.uid);
        assertEquals(otherName, conversation.getNickname());
        assertEquals(greeting.getMsg(), conversation.getMsg());
        assertEquals(3, conversation.getUnreadCount());
        // Neither the by-type load nor the recent row with id 0 gained anything from the greeting.
        assertTrue(ChatMessageHelper.getInstance().loadMessagesByType(app.me.uid, 10, 0).isEmpty());
        assertEquals(0, MessageRecentHelper.getInstance().getOrCreateRecent(0, app.me.uid).getUnreadCount());

        // Posted by the test straight to the server's IM endpoint with subtype 8, not sent by a
        // user.
        app.postRaw("/im/notice", "uid", app.me.uid, "subtype", 8, "msg", "你的头像已通过审核");
        app.await(() -> !bus.get("MESSAGE_NEW_SYSTEM").isEmpty() && bus.get("FRAGMENT_MESSAGE_NEW_MSG").size() == 4,
                "the system notice");
        ChatMessage notice = bus.last("MESSAGE_NEW_SYSTEM");
        assertEquals("你的头像已通过审核", notice.getMsg());
        // The notice is the one unread message loadUnreadMessages returns; the three chat messages
        // above are not in it.
        assertEquals(1, ChatMessageHelper.getInstance().loadUnreadMessages(10, 0).size());
        // System notices keep their own recent row, id 1, apart from the peer's conversation.
        MessageRecent system = MessageRecentHelper.getInstance().getOrCreateRecent(1, app.me.uid);
        assertEquals("你的头像已通过审核", system.getMsg());
        assertEquals(1, system.getUnreadCount());

        // Each stored message also told the message list to refresh.
        assertEquals(4, bus.get("FRAGMENT_MESSAGE_NEW_MSG").size());
    }
}
