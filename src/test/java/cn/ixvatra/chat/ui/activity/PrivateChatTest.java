package cn.ixvatra.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.database.ChatMessage;
import cn.ixvatra.chat.database.ChatMessageHelper;
import cn.ixvatra.chat.database.MessageRecent;
import cn.ixvatra.chat.database.MessageRecentHelper;
import cn.ixvatra.chat.module.home.HomeScreen;
import cn.ixvatra.chat.module.home.message.MessageFragment;
import cn.ixvatra.chat.route.AppRouter;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.ui.adapter.UserMessageAdapter;
import cn.ixvatra.chat.ui.widgets.PtrClassicFrame;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * The signed-in user opens a chat with another user (the chat button of a video, through
 * the router), sends a text that reaches the other user over the server, and sees the reply in the
 * chat and, once back on the messages tab, in the conversation list with its unread count.
 */
public class PrivateChatTest extends AppTest {

    private LoggedInApp.User other;
    private ActivityController<MessageUserActivity> chat;

    @Before
    public void setUp() throws Exception {
        other = app.register("google-other");
    }

    @After
    public void tearDown() {
        if (chat != null) {
            chat.pause().stop().destroy();
        }
    }

    private void openChat() {
        AppRouter.getInstance().openLiveChat(other.uid, other.login.getString("head"), other.login.getString("nickname"));
        chat = Screens.awaitStarted(app, MessageUserActivity.class);
    }

    private RecyclerView list() {
        return (RecyclerView) chat.get().findViewById(R.id.user_message_recycle_view);
    }

    private UserMessageAdapter rows() {
        return (UserMessageAdapter) list().getAdapter();
    }

    private ChatMessage lastRow() {
        List<ChatMessage> items = rows().getItems();
        return items.get(items.size() - 1);
    }

    private void type(String text) {
        ((EditText) chat.get().findViewById(R.id.user_message_edit_input)).setText(text);
        chat.get().findViewById(R.id.user_message_tv_send).performClick();
        Screens.idle();
    }

    /** The messages the other user's IM login gets from the server. */
    private JSONArray otherInbox() throws Exception {
        JSONObject login = app.postRaw("/im/login", "account", other.login.getString("netid"),
                "token", other.login.getString("nettoken")).getJSONObject("data");
        return app.postRaw("/im/poll", "account", login.getString("account"),
                "session", login.getString("session")).getJSONObject("data").getJSONArray("messages");
    }

    @Test
    public void aTextReachesTheOtherUserAndTheReplyShowsInTheChatAndTheList() throws Exception {
        openChat();
        TextView title = (TextView) chat.get().findViewById(R.id.user_message_tv_title);
        assertEquals(other.login.getString("nickname"), title.getText().toString());
        // A new chat opens with the safety notice, shown as a notice row.
        assertEquals(1, rows().getItemCount());
        assertEquals(chat.get().getString(R.string.notify_user_chat_warnning),
                Screens.text(Screens.row(list(), 0), R.id.message_user_tv_message));

        // The send button shows only while there is text.
        View send = chat.get().findViewById(R.id.user_message_tv_send);
        assertEquals(View.GONE, send.getVisibility());
        type("周末有空一起看电影吗");
        assertEquals(View.GONE, send.getVisibility());
        assertEquals("", ((EditText) chat.get().findViewById(R.id.user_message_edit_input)).getText().toString());
        assertEquals(2, rows().getItemCount());
        app.await(() -> !lastRow().isState() && lastRow().getCreateTime() > 0 && otherInboxHasText("周末有空一起看电影吗"),
                "the text at the other user");
        View sent = Screens.row(list(), 1);
        assertEquals("周末有空一起看电影吗", Screens.text(sent, R.id.message_user_tv_message));
        assertEquals(View.GONE, sent.findViewById(R.id.message_user_tv_mark).getVisibility());

        // The other user writes back: the open chat shows it as a received row.
        app.ok(other, "/dialog/text", "tuid", app.me.uid, "msg", "好呀，看哪一部？");
        app.await(() -> rows().getItemCount() == 3, "the reply in the chat");
        assertEquals(3, rows().getItemViewType(2));
        assertEquals("好呀，看哪一部？", Screens.text(Screens.row(list(), 2), R.id.message_user_tv_message));

        // Leaving the chat reads the conversation; a later message is unread on the messages tab.
        chat.pause().stop().destroy();
        chat = null;
        assertEquals(0, recentWithOther().getUnreadCount());
        app.ok(other, "/dialog/text", "tuid", app.me.uid, "msg", "晚上七点见");
        app.await(() -> recentWithOther() != null && recentWithOther().getUnreadCount() == 1, "the unread message");

        MessageFragment tab = HomeScreen.openTab(app, 2).tab();
        RecyclerView conversations = (RecyclerView) tab.getView().findViewById(R.id.swipe_recyclerview);
        assertEquals(1, conversations.getAdapter().getItemCount());
        View row = Screens.row(conversations, 0);
        assertEquals(other.login.getString("nickname"), Screens.text(row, R.id.message_item_tv_nickname));
        assertEquals("晚上七点见", Screens.text(row, R.id.message_item_tv_content));
        assertEquals("1", Screens.text(row, R.id.message_item_tv_count));
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_item_tv_count).getVisibility());

        // The row opens the chat again, with the whole conversation.
        row.performClick();
        chat = Screens.awaitStarted(app, MessageUserActivity.class);
        assertEquals(4, rows().getItemCount());
        assertEquals("晚上七点见", lastRow().getMsg());
        // A text sent from there becomes the conversation's last message in the list.
        type("七点半吧");
        assertEquals("七点半吧", recentWithOther().getMsg());
    }

    private boolean otherInboxHasText(String text) {
        try {
            for (Object m : otherInbox()) {
                JSONObject message = (JSONObject) m;
                if (text.equals(message.getString("content"))) {
                    assertEquals(42, message.getJSONObject("ext").getIntValue("subtype"));
                    assertEquals(app.me.uid, message.getJSONObject("ext").getLongValue("uid"));
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private MessageRecent recentWithOther() {
        for (MessageRecent recent : MessageRecentHelper.getInstance().loadRecentMessages(app.me.uid)) {
            if (recent.getUid() == other.uid) {
                return recent;
            }
        }
        return null;
    }

    /**
     * Until the other user writes back, the server takes only a few openers from a user without
     * VIP: the refused text stays in the chat marked as failed, with the server's notice and its
     * link to the VIP page; once the other user has written, the retry goes through.
     */
    @Test
    public void aRefusedTextShowsTheServersLinkAndCanBeSentAgain() throws Exception {
        openChat();
        // Each opener is at the server before the next is sent: the server takes three.
        for (String opener : new String[]{"在吗", "你好", "可以认识一下吗"}) {
            type(opener);
            app.await(() -> otherInboxHasText(opener), "the opener at the other user");
        }
        type("怎么不理我");
        // The answer to each send moves its row to the end, in the order the answers come back.
        ChatMessage refused = rows().getItems().stream().filter(m -> "怎么不理我".equals(m.getMsg())).findFirst().get();
        app.await(refused::isState, "the refusal");

        View row = Screens.row(list(), rows().getItems().indexOf(refused));
        assertEquals(View.VISIBLE, row.findViewById(R.id.message_user_tv_mark).getVisibility());
        TextView notice = (TextView) row.findViewById(R.id.message_user_tv_notify);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertTrue(notice.getText().toString(), notice.getText().toString().contains("开通VIP"));
        URLSpan[] links = ((Spanned) notice.getText()).getSpans(0, notice.getText().length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("oneshow://vip", links[0].getURL());
        // The failure is stored with the message, so the chat shows it again when reopened.
        ChatMessage stored = ChatMessageHelper.getInstance().loadMessagesBetween(app.me.uid, other.uid, 10, 0).get(0);
        assertEquals("怎么不理我", stored.getMsg());
        assertTrue(stored.isState());
        assertTrue(stored.getErrorNotify().contains("oneshow://vip"));
        assertFalse(otherInboxHasText("怎么不理我"));

        // The other user answers; tapping the failed mark asks to resend, and the resend goes through.
        app.ok(other, "/dialog/text", "tuid", app.me.uid, "msg", "刚才在忙");
        app.await(() -> rows().getItemCount() == 6, "the answer");
        Screens.row(list(), rows().getItems().indexOf(refused)).findViewById(R.id.message_user_tv_mark).performClick();
        Screens.tapInLatestDialog(R.id.dialog_tv_ok);
        app.await(() -> !refused.isState() && otherInboxHasText("怎么不理我"), "the resent text");
        View resent = Screens.row(list(), rows().getItems().indexOf(refused));
        assertEquals(View.GONE, resent.findViewById(R.id.message_user_tv_mark).getVisibility());
        assertNotNull(resent);
    }
    /** The chat opens on the latest ten messages; pulling the list down shows the ten before them. */
    @Test
    public void pullingTheChatDownShowsEarlierMessages() throws Exception {
        // The user wrote first (on another device), so the other user may write as much as they like.
        app.ok(app.me, "/dialog/text", "tuid", other.uid, "msg", "你好");
        for (int i = 1; i <= 12; i++) {
            app.ok(other, "/dialog/text", "tuid", app.me.uid, "msg", "第" + i + "条");
            // Each arrives before the next is sent, so they are stored in time order.
            int count = i;
            app.await(() -> ChatMessageHelper.getInstance().loadMessagesBetween(app.me.uid, other.uid, 20, 0).size() == count,
                    "message " + i);
        }

        openChat();
        // The safety notice is stored on opening, as the newest message.
        assertEquals(10, rows().getItemCount());
        assertEquals("第4条", rows().getItems().get(0).getMsg());
        assertEquals("第12条", rows().getItems().get(8).getMsg());

        ((PtrClassicFrame) chat.get().findViewById(R.id.user_message_ptr_frame)).autoRefresh();
        Screens.runFrames(3000);
        assertEquals(13, rows().getItemCount());
        assertEquals("第1条", rows().getItems().get(0).getMsg());
        assertEquals("第4条", rows().getItems().get(3).getMsg());
    }
}
