/*
 * The first test posts two operator notices and waits for the system entry's unread count to reach
 * each value. It then opens the chat from the messages tab and checks the row types and texts.
 * Next it sends feedback and waits for the server's reply row, then leaves the chat and checks
 * that the count is gone. The second test opens the chat directly and stops the server before
 * sending. The text then stays as the user's own row, is stored, and an error toast is shown. The
 * list, rows and send helpers all read the activity held in service.
 */
package cn.ixvatra.chat.module.home.message.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.network.ServerTip;
import cn.ixvatra.chat.config.ErrorCode;
import cn.ixvatra.chat.database.ChatMessageHelper;
import cn.ixvatra.chat.database.MessageRecentHelper;
import cn.ixvatra.chat.module.home.HomeScreen;
import cn.ixvatra.chat.module.home.message.MessageFragment;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.Screens;

import org.junit.After;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The customer-service chat, opened from the messages tab's system entry, shows the
 * operator's notices (text and cards) and sends the user's feedback, answered by the server's
 * reply; without the server the user's text stays in the chat as sent.
 */
public class CustomerServiceTest extends AppTest {

    /**
     * Null until a test starts the chat, and set back to null once a test has destroyed it itself,
     * so tearDown destroys it at most once.
     */
    private ActivityController<CustomerServiceActivity> service;

    @After
    public void tearDown() {
        if (service != null) {
            service.pause().stop().destroy();
        }
    }

    private RecyclerView list() {
        return (RecyclerView) service.get().findViewById(R.id.feedback_pull_recycleview);
    }

    private FeedbackAdapter rows() {
        return (FeedbackAdapter) list().getAdapter();
    }

    /**
     * The send button is checked as disabled before any text and enabled after, and the input is
     * checked as emptied once the send has run on an idle main looper.
     */
    private void send(String text) {
        EditText input = (EditText) service.get().findViewById(R.id.feedback_et_send);
        View send = service.get().findViewById(R.id.feedback_tv_send);
        assertFalse(send.isEnabled());
        input.setText(text);
        assertTrue(send.isEnabled());
        send.performClick();
        Screens.idle();
        assertEquals("", input.getText().toString());
    }

    /**
     * Reads the unread count of the recent entry with id 1 for the current user, creating it if it
     * is absent; here it rises with each notice.
     */
    private int systemUnread() {
        return MessageRecentHelper.getInstance().getOrCreateRecent(1, app.me.uid).getUnreadCount();
    }

    @Test
    public void feedbackGetsTheRepliesAndNoticesShowAsCards() throws Exception {
        app.postRaw("/im/notice", "uid", app.me.uid, "subtype", 8, "msg", "欢迎使用，有问题随时联系客服");
        // Each notice is awaited before the next is posted, so the counts go from 1 to 2 in order.
        app.await(() -> systemUnread() == 1, "the first notice");
        app.postRaw("/im/notice", "uid", app.me.uid, "subtype", 9, "msg", "{\"text\":\"VIP限时八折\",\"link\":\"oneshow://vip\"}");
        app.await(() -> systemUnread() == 2, "the two notices");

        MessageFragment tab = HomeScreen.openTab(app, 2).tab();
        View entry = tab.getView().findViewById(R.id.message_system);
        assertEquals(tab.getString(R.string.fragment_message_system_title), Screens.text(entry, R.id.message_item_tv_nickname));
        assertEquals("2", Screens.text(entry, R.id.message_item_tv_count));
        entry.performClick();
        // The tap starts the activity; awaitStarted hands back a controller for it, which tearDown
        // later destroys.
        service = Screens.awaitStarted(app, CustomerServiceActivity.class);

        // The notices, oldest first: a text, then a card.
        assertEquals(2, rows().getItemCount());
        // Row types as this file uses them: 1 is a received text, 2 a card, and 0 the user's own
        // sent text.
        assertEquals(1, rows().getItemViewType(0));
        assertEquals("欢迎使用，有问题随时联系客服", Screens.text(Screens.row(list(), 0), R.id.feedback_tv_recv_message));
        assertEquals(2, rows().getItemViewType(1));
        assertEquals("VIP限时八折", Screens.text(Screens.row(list(), 1), R.id.feedback_tv_text));

        // The feedback goes to the server; its reply comes into the chat.
        send("充值了但是没有到账");
        // Three rows: the two notices plus the reply at index 2, shown as a received text.
        app.await(() -> rows().getItemCount() == 3, "the reply");
        assertEquals(1, rows().getItemViewType(2));
        String reply = Screens.text(Screens.row(list(), 2), R.id.feedback_tv_recv_message);
        assertTrue(reply, reply.contains("工单号") && reply.contains("订单号"));
        assertTrue(service.get().findViewById(R.id.message_sys_tv_clear).isEnabled());

        // Leaving the chat reads it: the tab's entry has no count any more.
        service.pause().stop().destroy();
        // Cleared so that tearDown does not destroy the chat a second time.
        service = null;
        // The main looper is idled so the recent entry and the tab's entry are updated before the
        // checks.
        Screens.idle();
        assertEquals(0, systemUnread());
        assertEquals(View.GONE, entry.findViewById(R.id.message_item_tv_count).getVisibility());
    }

    @Test
    public void withoutTheServerTheTextStaysAsTheUsers() throws Exception {
        // Opened directly with no notices, so the list starts empty and the clear action is
        // disabled.
        CustomerServiceActivity.start(RuntimeEnvironment.getApplication());
        service = Screens.awaitStarted(app, CustomerServiceActivity.class);
        assertEquals(0, rows().getItemCount());
        assertFalse(service.get().findViewById(R.id.message_sys_tv_clear).isEnabled());

        // With the server stopped, the send fails to connect.
        app.server.stop();
        send("视频通话一直黑屏");
        app.await(() -> rows().getItemCount() == 1, "the text in the chat");
        // Shown as the user's own message, and kept.
        assertEquals(0, rows().getItemViewType(0));
        assertEquals("视频通话一直黑屏", Screens.text(Screens.row(list(), 0), R.id.feedback_tv_send_message));
        // The failed text is still kept in the message database, as the first unread message.
        assertEquals("视频通话一直黑屏", ChatMessageHelper.getInstance().loadUnreadMessages(10, 0).get(0).getMsg());
        // The failure is reported with the connection error's tip as a toast.
        assertTrue(ShadowToast.showedToast(new ServerTip(ErrorCode.ERROR_CONNECT).toString()));
    }
}
