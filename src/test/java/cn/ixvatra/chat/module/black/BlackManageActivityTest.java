/*
 * Blocks two users through /user/block on the test server, opens the blacklist screen and checks
 * its rows, latest block first. It then removes the top row and checks both the list and the
 * server's store, which must still hold the other block. Waits with app.await for each
 * asynchronous list change.
 */
package cn.ixvatra.chat.module.black;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.Screens;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The blacklist screen lists the users I blocked, the latest first, as the server keeps
 * them, and takes one off the list on the server.
 */
public class BlackManageActivityTest extends AppTest {

    @Test
    public void theBlacklistShowsTheUsersIBlockedAndUnblocksOne() throws Exception {
        LoggedInApp.User first = app.register("google-first");
        LoggedInApp.User second = app.register("google-second");
        app.ok(app.me, "/user/block", "tuid", first.uid, "type", 1);
        // The pause keeps the two blocks apart in time, so the latest-first order has one answer.
        Thread.sleep(5);
        app.ok(app.me, "/user/block", "tuid", second.uid, "type", 1);

        BlackManageActivity screen = Robolectric.buildActivity(BlackManageActivity.class).setup().get();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.base_pull_recycleview);
        // The list loads from the server, so the test waits for both rows.
        app.await(() -> Screens.rows(list) == 2, "the blacklist");
        assertEquals("黑名单", Screens.title(screen));
        TextView latest = (TextView) Screens.row(list, 0).findViewById(R.id.black_item_tv_nickname);
        assertEquals(second.login.getString("nickname"), latest.getText().toString());
        assertEquals(first.login.getString("nickname"),
                ((TextView) Screens.row(list, 1).findViewById(R.id.black_item_tv_nickname)).getText().toString());

        // Row 0 is the second user, blocked last.
        Screens.row(list, 0).findViewById(R.id.black_item_tv_remove).performClick();
        app.await(() -> Screens.rows(list) == 1, "the row to go");
        assertEquals("已移出黑名单", ShadowToast.getTextOfLatestToast());
        // The removal must reach the server: only the second user leaves my blocks.
        assertFalse(app.server.store.blocksOf(app.me.uid).contains(second.uid));
        assertTrue(app.server.store.blocksOf(app.me.uid).contains(first.uid));
        // The remaining row is the first user, now at the top.
        assertEquals(first.login.getString("nickname"),
                ((TextView) Screens.row(list, 0).findViewById(R.id.black_item_tv_nickname)).getText().toString());
    }
}
