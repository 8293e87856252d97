package cn.ixvatra.chat.module.home.message.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.database.ChatMessage;
import cn.ixvatra.chat.database.ChatMessageHelper;
import cn.ixvatra.chat.module.home.HomeScreen;
import cn.ixvatra.chat.module.home.message.MessageFragment;
import cn.ixvatra.chat.module.live.room.LivePlayActivity;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.Screens;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * A call the user missed shows on the messages tab's call-record entry and in the call
 * records, from where the user calls back; a call of the user that was refused offers "come chat",
 * which invites the other user through the server; records are deleted from their swipe menu and
 * cleared.
 */
public class CallRecordsTest extends AppTest {

    private ActivityController<MessageRecordActivity> records;

    @Before
    public void setUp() throws Exception {
        // The user is online (Home's heartbeat) and has coins to call.
        app.ok(app.me, "/cgi-bin/online_heartbeat");
        app.ok(app.me, "/cgi-bin/invite_get_diamond", "success", 1);
    }

    @After
    public void tearDown() {
        if (records != null) {
            records.pause().stop().destroy();
        }
    }

    private LoggedInApp.User caller(String account) throws Exception {
        LoggedInApp.User user = app.register(account);
        app.ok(user, "/cgi-bin/online_heartbeat");
        app.ok(user, "/cgi-bin/invite_get_diamond", "success", 1);
        return user;
    }

    private int storedRecords() {
        return ChatMessageHelper.getInstance().loadMessagesByType(app.me.uid, 20, 0).size();
    }

    private RecyclerView list() {
        return (RecyclerView) records.get().findViewById(R.id.base_pull_recycleview);
    }

    private MessageRecordAdapter rows() {
        return (MessageRecordAdapter) list().getAdapter();
    }

    private String nickname(LoggedInApp.User user) {
        return user.login.getString("nickname");
    }

    @Test
    public void aMissedCallIsCalledBackAndARefusedOneInvitesToChat() throws Exception {
        // Lin calls and gives up before the user answers.
        LoggedInApp.User lin = caller("google-lin");
        app.ok(lin, "/ask_connect_mic", "tuid", app.me.uid);
        app.ok(lin, "/cancel_connect_mic", "tuid", app.me.uid);
        app.await(() -> storedRecords() == 1, "the missed call");

        MessageFragment tab = HomeScreen.openTab(app, 2).tab();
        View entry = tab.getView().findViewById(R.id.message_notify);
        assertEquals(tab.getString(R.string.fragment_message_notify_title), Screens.text(entry, R.id.message_item_tv_nickname));
        assertEquals("1", Screens.text(entry, R.id.message_item_tv_count));
        entry.performClick();
        records = Screens.awaitStarted(app, MessageRecordActivity.class);
        assertEquals(records.get().getString(R.string.fragment_message_notify_title),
                Screens.text(records.get().getWindow().getDecorView(), R.id.message_sys_tv_title));

        // One data row (and the footer): a call in, not connected, the name in red, no "come chat".
        assertEquals(1, rows().getDataCount());
        View missed = Screens.row(list(), 0);
        TextView name = (TextView) missed.findViewById(R.id.message_record_tv_nickname);
        assertEquals(nickname(lin), name.getText().toString());
        assertEquals(records.get().getColor(R.color.color_FF4947), name.getCurrentTextColor());
        assertEquals(records.get().getString(R.string.message_record_call_in), Screens.text(missed, R.id.message_record_tv_call));
        assertEquals(records.get().getString(R.string.message_record_no_connecting), Screens.text(missed, R.id.message_record_tv_duration));
        assertTrue(missed.findViewById(R.id.message_record_tv_liao).getVisibility() != View.VISIBLE);

        // Tapping the record calls Lin back.
        missed.performClick();
        Intent callBack = Screens.awaitStartedIntent(app, LivePlayActivity.class);
        assertEquals(lin.uid, JSON.parseObject(callBack.getData().toString()).getLongValue("uid"));

        // The user calls Chen, who refuses: the new record comes to the top of the open list.
        LoggedInApp.User chen = caller("google-chen");
        app.ok(app.me, "/ask_connect_mic", "tuid", chen.uid);
        app.ok(chen, "/cancel_connect_mic", "tuid", app.me.uid);
        app.await(() -> rows().getDataCount() == 2, "the refused call in the list");
        View refused = Screens.row(list(), 0);
        assertEquals(nickname(chen), Screens.text(refused, R.id.message_record_tv_nickname));
        assertEquals(records.get().getString(R.string.message_record_call_out), Screens.text(refused, R.id.message_record_tv_call));
        View comeChat = refused.findViewById(R.id.message_record_tv_liao);
        assertEquals(View.VISIBLE, comeChat.getVisibility());
        assertTrue(comeChat.isEnabled());

        // "Come chat" invites Chen through the server; the button is then used up.
        comeChat.performClick();
        ChatMessage invited = (ChatMessage) rows().getItem(0);
        app.await(() -> invited.isChatState(), "the invitation");
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(records.get().getString(R.string.other_page_comechat_success), ShadowToast.getTextOfLatestToast());
        assertFalse(Screens.row(list(), 0).findViewById(R.id.message_record_tv_liao).isEnabled());
        assertTrue(inboxHasSubtype(chen, 41));

        // The swipe menu deletes the missed call; clearing removes the rest.
        View second = Screens.row(list(), 1);
        Screens.swipeOpen(second);
        Screens.menuItem(second, records.get().getString(R.string.manage_delete_text)).performClick();
        Screens.idle();
        assertEquals(1, rows().getDataCount());
        assertEquals(1, storedRecords());
        View clear = records.get().findViewById(R.id.message_sys_tv_clear);
        assertTrue(clear.isEnabled());
        clear.performClick();
        Screens.tapInDialogFragment(records.get().getSupportFragmentManager(), "ClearMessage", R.id.dialog_tv_ok);
        assertEquals(0, rows().getDataCount());
        assertEquals(0, storedRecords());
        assertFalse(clear.isEnabled());
    }

    private boolean inboxHasSubtype(LoggedInApp.User user, int subtype) throws Exception {
        JSONObject login = app.postRaw("/im/login", "account", user.login.getString("netid"),
                "token", user.login.getString("nettoken")).getJSONObject("data");
        for (Object m : app.postRaw("/im/poll", "account", login.getString("account"),
                "session", login.getString("session")).getJSONObject("data").getJSONArray("messages")) {
            if (((JSONObject) m).getJSONObject("ext").getIntValue("subtype") == subtype) {
                return true;
            }
        }
        return false;
    }
}
