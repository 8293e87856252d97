/*
 * Blocks another user from their page as a user would: the more button, the block item, then the
 * confirm dialog. The test checks the server's block list and the toast, then reloads my follows
 * and the rooms list to see that the user has left both. Screens.frame runs between taps so each
 * dialog is shown before it is used.
 */
package cn.ixvatra.chat.module.otherpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.ui.activity.FollowFansActivity;
import cn.ixvatra.chat.ui.dialog.base.AlertCommonDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * "More" on a user's page, block, confirm: the server blocks them and they leave my lists.
 */
public class BlockUserTest extends AppTest {

    @Test
    public void aBlockedUserVanishesFromMyLists() throws Exception {
        // Following the other user first puts them in my follows, so their removal there can be
        // seen.
        LoggedInApp.User other = app.register("google-other");
        app.ok(app.me, "/attention", "tuid", other.uid);

        UserPageActivity.start(RuntimeEnvironment.getApplication(), other.uid);
        UserPageActivity page = Screens.next(UserPageActivity.class);
        // The profile has loaded once the nickname is non-empty.
        app.await(() -> ((TextView) page.findViewById(R.id.user_page_tv_nickname)).length() > 0, "the profile");

        page.findViewById(R.id.user_page_iv_more).performClick();
        // Lets the tap's handler run and show the sheet.
        Screens.frame();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof UserOperatorDialog);
        sheet.findViewById(R.id.dialog_user_handle_black).performClick();
        Screens.frame();
        // Choosing block closes the sheet before the confirm dialog appears.
        assertFalse(sheet.isShowing());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm instanceof AlertCommonDialog);
        assertEquals("拉黑后将不再收到对方的消息和通话，确定拉黑吗？",
                ((TextView) confirm.findViewById(R.id.tv_unbind_message)).getText().toString());
        confirm.findViewById(R.id.dialog_tv_ok).performClick();
        // The server's record of my blocks must now hold the other user.
        app.await(() -> app.server.store.blocksOf(app.me.uid).contains(other.uid), "the block");
        app.await(() -> "已将对方拉黑".equals(ShadowToast.getTextOfLatestToast()), "the toast");

        FollowFansActivity.startByType(RuntimeEnvironment.getApplication(), 1);
        FollowFansActivity follows = Screens.next(FollowFansActivity.class);
        RecyclerView list = (RecyclerView) follows.findViewById(R.id.base_pull_recycleview);
        // The footer text appears only once the list has finished loading, so waiting for it makes
        // the row count below final.
        app.await(() -> "没有更多了".contentEquals(footer(list)), "my follows");
        assertEquals(0, Screens.rows(list));
        // The rooms list from the server is empty for me as well.
        assertEquals(0, app.ok(app.me, "/get_live_rooms", "type", 0).getJSONArray("rooms").size());
    }

    private static CharSequence footer(RecyclerView list) {
        // Runs a frame so the footer view is laid out before it is looked up.
        Screens.frame();
        TextView more = (TextView) list.findViewById(R.id.pull_header_tv_more);
        // An empty string while the footer is absent, so the wait above keeps trying instead of
        // failing on null.
        return more == null ? "" : more.getText();
    }
}
