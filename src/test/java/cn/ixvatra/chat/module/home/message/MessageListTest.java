package cn.ixvatra.chat.module.home.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.database.ChatMessageHelper;
import cn.ixvatra.chat.database.MessageRecentHelper;
import cn.ixvatra.chat.module.home.HomeScreen;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.ui.adapter.MessageAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The messages tab lists the conversations with their unread counts; "ignore unread" marks
 * them read, a row's swipe menu deletes the conversation or blocks its user on the server, and
 * "clear" empties the list.
 */
public class MessageListTest extends AppTest {

    /** A new user writes these texts, each arriving before the next is sent (the list is in time order). */
    private LoggedInApp.User writes(String account, String... texts) throws Exception {
        LoggedInApp.User user = app.register(account);
        for (String text : texts) {
            int unread = unreadTotal();
            app.ok(user, "/dialog/text", "tuid", app.me.uid, "msg", text);
            app.await(() -> unreadTotal() == unread + 1, "the text " + text);
        }
        return user;
    }

    private int unreadTotal() {
        return MessageRecentHelper.getInstance().getUnreadTotal(app.me.uid);
    }

    private String nickname(LoggedInApp.User user) {
        return user.login.getString("nickname");
    }

    @Test
    public void theListMarksReadDeletesBlocksAndClears() throws Exception {
        LoggedInApp.User lin = writes("google-lin", "在吗", "晚上有空吗");
        LoggedInApp.User chen = writes("google-chen", "你好");
        LoggedInApp.User zhou = writes("google-zhou", "明天见");
        app.await(() -> unreadTotal() == 4, "the four messages");

        MessageFragment tab = HomeScreen.openTab(app, 2).tab();
        View page = tab.getView();
        RecyclerView list = (RecyclerView) page.findViewById(R.id.swipe_recyclerview);
        MessageAdapter rows = (MessageAdapter) list.getAdapter();
        assertEquals(3, rows.getItemCount());
        // Newest first, each with its unread count.
        assertEquals(nickname(zhou), Screens.text(Screens.row(list, 0), R.id.message_item_tv_nickname));
        View linRow = Screens.row(list, 2);
        assertEquals(nickname(lin), Screens.text(linRow, R.id.message_item_tv_nickname));
        assertEquals("晚上有空吗", Screens.text(linRow, R.id.message_item_tv_content));
        assertEquals("2", Screens.text(linRow, R.id.message_item_tv_count));
        View ignore = page.findViewById(R.id.action_tv_ignore);
        View clear = page.findViewById(R.id.action_tv_clear);
        assertTrue(ignore.isEnabled());
        assertTrue(clear.isEnabled());

        // Ignore unread: confirmed, every conversation is read.
        ignore.performClick();
        Screens.tapInLatestDialog(R.id.dialog_tv_ok);
        assertEquals(0, unreadTotal());
        assertFalse(ignore.isEnabled());
        for (int i = 0; i < 3; i++) {
            assertEquals(View.INVISIBLE, Screens.row(list, i).findViewById(R.id.message_item_tv_count).getVisibility());
        }

        // Delete from the swipe menu: the row goes, with its messages.
        View chenRow = Screens.row(list, 1);
        assertEquals(nickname(chen), Screens.text(chenRow, R.id.message_item_tv_nickname));
        Screens.swipeOpen(chenRow);
        assertTrue("the menu is open", chenRow.getScrollX() > 0);
        Screens.menuItem(chenRow, tab.getString(R.string.manage_delete_text)).performClick();
        Screens.idle();
        assertEquals(2, rows.getItemCount());
        assertEquals(nickname(lin), Screens.text(Screens.row(list, 1), R.id.message_item_tv_nickname));
        assertEquals(0, ChatMessageHelper.getInstance().loadMessagesBetween(app.me.uid, chen.uid, 10, 0).size());
        assertEquals(3, ChatMessageHelper.getInstance().countMessagesForUser(app.me.uid));

        // Block from the swipe menu: confirmed, the server blocks the user and the row goes.
        View zhouRow = Screens.row(list, 0);
        Screens.swipeOpen(zhouRow);
        Screens.menuItem(zhouRow, tab.getString(R.string.manage_black_text)).performClick();
        Screens.tapInDialogFragment(tab.getChildFragmentManager(), "black", R.id.dialog_tv_ok);
        app.await(() -> rows.getItemCount() == 1, "the blocked user's row to go");
        assertEquals(tab.getString(R.string.notify_handle_black), ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.store.blocksOf(app.me.uid).contains(zhou.uid));
        assertEquals(0, ChatMessageHelper.getInstance().loadMessagesBetween(app.me.uid, zhou.uid, 10, 0).size());
        assertEquals(nickname(lin), Screens.text(Screens.row(list, 0), R.id.message_item_tv_nickname));

        // Clear: confirmed, no conversation is left.
        clear.performClick();
        Screens.tapInLatestDialog(R.id.dialog_tv_ok);
        assertEquals(0, rows.getItemCount());
        assertEquals(0, ChatMessageHelper.getInstance().countMessagesForUser(app.me.uid));
        assertFalse(clear.isEnabled());

        // A new message lists its conversation again, unread.
        app.ok(lin, "/dialog/text", "tuid", app.me.uid, "msg", "还在吗");
        app.await(() -> rows.getItemCount() == 1, "the new message in the list");
        assertEquals("1", Screens.text(Screens.row(list, 0), R.id.message_item_tv_count));
        assertTrue(ignore.isEnabled());
    }
}
