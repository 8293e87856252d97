/*
 * Builds follow relations on the server with app.ok calls, opens the fans and follow screens,
 * waits until their pull lists hold the expected number of rows, and compares the nicknames in
 * order. The first test reaches another user's follow list through the follow count on their page.
 * The second puts 21 fans on the server and pulls the list from its first page of 20 to a second
 * page of one, then checks that a further pull asks nothing once the footer reads no more.
 */
package cn.ixvatra.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.otherpage.UserPageActivity;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.Screens;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * My fans list, and another user's follow list opened from the count on their page, list
 * the users the server has, the latest follow first.
 */
public class FollowFansActivityTest extends AppTest {

    /**
     * Reads only the rows Screens.rows counts, so the footer row after them (index 20 when 20 rows
     * are shown) is left out.
     */
    private static List<String> nicknames(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < Screens.rows(list); i++) {
            names.add(((TextView) Screens.row(list, i).findViewById(R.id.followfans_tv_nickname)).getText().toString());
        }
        return names;
    }

    @Test
    public void theFansAndFollowListsShowTheServersFollows() throws Exception {
        LoggedInApp.User early = app.register("google-early");
        LoggedInApp.User late = app.register("google-late");
        app.ok(early, "/attention", "tuid", app.me.uid);
        // The pauses give each follow a later time than the one before, so the latest-first order
        // is fixed: late before early in my fans.
        Thread.sleep(5);
        app.ok(late, "/attention", "tuid", app.me.uid);
        Thread.sleep(5);
        // With this, early follows two users, me and late, which is why early's page shows "关注 2"
        // and their list reads late then me.
        app.ok(early, "/attention", "tuid", late.uid);

        // Type 0 opens my fans list, titled "粉丝".
        FollowFansActivity.startByType(RuntimeEnvironment.getApplication(), 0);
        FollowFansActivity fans = Screens.next(FollowFansActivity.class);
        assertEquals("粉丝", Screens.title(fans));
        RecyclerView fansList = (RecyclerView) fans.findViewById(R.id.base_pull_recycleview);
        app.await(() -> Screens.rows(fansList) == 2, "my fans");
        assertEquals(Arrays.asList(late.login.getString("nickname"), early.login.getString("nickname")), nicknames(fansList));

        UserPageActivity.start(RuntimeEnvironment.getApplication(), early.uid);
        UserPageActivity page = Screens.next(UserPageActivity.class);
        TextView followCount = (TextView) page.findViewById(R.id.user_center_tv_followcnt);
        // The count is awaited before the click so the click acts on the loaded page.
        app.await(() -> "关注 2".contentEquals(followCount.getText()), "the page's counts");
        followCount.performClick();
        FollowFansActivity follows = Screens.next(FollowFansActivity.class);
        assertEquals("关注", Screens.title(follows));
        RecyclerView followList = (RecyclerView) follows.findViewById(R.id.base_pull_recycleview);
        app.await(() -> Screens.rows(followList) == 2, "their follows");
        assertEquals(Arrays.asList(late.login.getString("nickname"), app.me.login.getString("nickname")), nicknames(followList));
    }

    /**
     * The list rules of the pull lists: the first page, the next one appended on a pull at the end,
     * none asked once the server says there is no more; and the title bar's back closes the screen.
     */
    @Test
    public void theFansListPagesUntilTheServerHasNoMoreAndTheTitleBarsBackClosesIt() throws Exception {
        // 21 fans is one more than the first page of 20, so the second page must hold exactly one
        // row.
        for (int i = 0; i < 21; i++) {
            app.ok(app.register("google-fan" + i), "/attention", "tuid", app.me.uid);
        }
        FollowFansActivity.startByType(RuntimeEnvironment.getApplication(), 0);
        FollowFansActivity fans = Screens.next(FollowFansActivity.class);
        RecyclerView list = (RecyclerView) fans.findViewById(R.id.base_pull_recycleview);
        app.await(() -> Screens.rows(list) == 20, "the first page");
        // After 20 rows, index 20 is the footer, which still offers a pull for more.
        assertEquals("上拉加载更多", Screens.text(Screens.row(list, 20), R.id.pull_header_tv_more));

        Screens.pullUpAtEnd(list);
        app.await(() -> Screens.rows(list) == 21, "the second page");
        // 21 distinct names shows the second page was appended without repeating the first.
        assertEquals(21, nicknames(list).stream().distinct().count());
        assertEquals("没有更多了", Screens.text(Screens.row(list, 21), R.id.pull_header_tv_more));

        // The server now has 22 fans, but after "没有更多了" the pull must not ask for them; idleFor
        // gives any request time to land before the row count is checked.
        app.ok(app.register("google-late"), "/attention", "tuid", app.me.uid);
        Screens.pullUpAtEnd(list);
        app.idleFor(300);
        assertEquals(21, Screens.rows(list));

        fans.findViewById(R.id.base_action_iv_back).performClick();
        assertTrue(fans.isFinishing());
    }
}
