package cn.ixvatra.chat.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.database.ChatMessage;
import cn.ixvatra.chat.route.AppRouter;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.ui.activity.MessageUserActivity;
import cn.ixvatra.chat.ui.activity.MyAccountActivity;
import cn.ixvatra.chat.ui.adapter.UserMessageAdapter;
import cn.ixvatra.chat.ui.widgets.GiftCheckFrame;
import cn.ixvatra.chat.utils.money.MoneyFormat;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * In the chat the user opens the gift panel, picks a gift and sends it: the server takes
 * its price from the user's coins, the other user gets it over IM and the chat shows it; a gift
 * the coins don't pay for asks to recharge instead.
 */
public class GiftInChatTest extends AppTest {

    private LoggedInApp.User other;
    private ActivityController<MessageUserActivity> chat;

    @Before
    public void setUp() throws Exception {
        other = app.register("google-other");
        // 50 coins of the invitation reward, before the chat opens (the router's login check
        // reloads the user's profile, balance included).
        app.ok(app.me, "/cgi-bin/invite_get_diamond", "success", 1);
    }

    @After
    public void tearDown() {
        if (chat != null) {
            chat.pause().stop().destroy();
        }
    }

    private View panel() {
        return chat.get().findViewById(R.id.user_message_bottom_content);
    }

    /** Taps the gift of this name in the open panel. */
    private void pick(String name) {
        ArrayList<View> found = new ArrayList<>();
        panel().findViewsWithText(found, name, View.FIND_VIEWS_WITH_TEXT);
        assertEquals("the gift " + name + " in the panel", 1, found.size());
        View item = found.get(0);
        ViewParent parent = item.getParent();
        while (!(parent instanceof GiftCheckFrame)) {
            item = (View) parent;
            parent = item.getParent();
        }
        item.performClick();
        Screens.idle();
    }

    private long serverBalance() throws Exception {
        return app.ok(app.me, "/get_user_info", "tuid", app.me.uid).getLongValue("balance");
    }

    @Test
    public void aGiftCostsCoinsReachesTheOtherUserAndShowsInTheChat() throws Exception {
        AppRouter.getInstance().openLiveChat(other.uid, other.login.getString("head"), other.login.getString("nickname"));
        chat = Screens.awaitStarted(app, MessageUserActivity.class);
        assertEquals(50, LocalUser.get().getBalance());
        assertEquals(0, ((RelativeLayout.LayoutParams) panel().getLayoutParams()).height);

        // The gift icon opens the panel, which loads the gifts from the server.
        chat.get().findViewById(R.id.user_message_iv_gift).performClick();
        assertTrue(((RelativeLayout.LayoutParams) panel().getLayoutParams()).height > 0);
        app.await(() -> {
            ArrayList<View> found = new ArrayList<>();
            panel().findViewsWithText(found, "棒棒糖", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }, "the gifts in the panel");

        pick("棒棒糖");
        panel().findViewById(R.id.gift_page_btn_send).performClick();
        RecyclerView list = (RecyclerView) chat.get().findViewById(R.id.user_message_recycle_view);
        UserMessageAdapter rows = (UserMessageAdapter) list.getAdapter();
        app.await(() -> rows.getItemCount() == 2, "the gift in the chat");
        ChatMessage gift = rows.getItems().get(1);
        assertEquals(22, gift.getSubtype());
        assertEquals(0, rows.getItemViewType(1));
        View row = Screens.row(list, 1);
        assertEquals(chat.get().getString(R.string.user_messgae_send_love, "棒棒糖"), Screens.text(row, R.id.user_message_tv_tip));
        // 5 coins paid: the server, the local user and the panel agree.
        assertEquals(45, serverBalance());
        assertEquals(45, LocalUser.get().getBalance());
        assertEquals(MoneyFormat.formatMoney(45), Screens.text(panel(), R.id.gift_page_tv_recharge));
        assertTrue(inboxHasGift("棒棒糖"));

        // 52 coins for the cake: more than the user has, so the panel asks to recharge.
        pick("蛋糕");
        panel().findViewById(R.id.gift_page_btn_send).performClick();
        Fragment chatPage = chat.get().getSupportFragmentManager().findFragmentById(R.id.other_page_frame_layout);
        Screens.tapInDialogFragment(chatPage.getChildFragmentManager(), "GiftRecharge", R.id.dialog_tv_ok);
        assertNotNull(Screens.awaitStartedIntent(app, MyAccountActivity.class));
        assertEquals(2, rows.getItemCount());
        assertEquals(45, serverBalance());
    }

    private boolean inboxHasGift(String name) throws Exception {
        JSONObject login = app.postRaw("/im/login", "account", other.login.getString("netid"),
                "token", other.login.getString("nettoken")).getJSONObject("data");
        List<Object> messages = app.postRaw("/im/poll", "account", login.getString("account"),
                "session", login.getString("session")).getJSONObject("data").getJSONArray("messages");
        for (Object m : messages) {
            JSONObject ext = ((JSONObject) m).getJSONObject("ext");
            if (ext.getIntValue("subtype") == 22 && name.equals(ext.getString("gname"))) {
                return ext.getLongValue("uid") == app.me.uid;
            }
        }
        return false;
    }
}
