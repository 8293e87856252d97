/*
 * Each test starts a logged-in app against its in-process server, registers five other users, and
 * can shape the server first by following users, raising a balance or stubbing the /tag answer. It
 * then opens HomeScreen, selects a tab by index, waits until that tab's rows arrive and compares
 * their uids with the registration order kept in others. The uids and notice helpers read the
 * selected page's adapter rows and placeholder text. The app is stopped after every test, so no
 * follow, stub or stored change carries over to the next.
 */
package cn.ixvatra.chat.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.popular.LiveRoomResp;
import cn.ixvatra.chat.manager.SharedPrefs;
import cn.ixvatra.chat.module.home.attention.AttentionFragment;
import cn.ixvatra.chat.module.home.common.CommonFragment;
import cn.ixvatra.chat.module.home.newpeople.NewPeopleFragment;
import cn.ixvatra.chat.support.LoggedInApp;

import chatserver.ApiError;
import chatserver.Store;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The New and Following tabs list the newest users and the followed ones; the tabs are
 * the server's (a tab type of its own gets the common list and a one-time guide), or the four
 * fixed ones when the server does not answer.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest {

    private LoggedInApp app;
    private HomeScreen screen;
    /**
     * Uids in registration order: index 0 was registered first and index 4 last, so the New tab is
     * expected to list them from 4 down to 0.
     */
    private final List<Long> others = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = LoggedInApp.start();
        for (int i = 1; i <= 5; i++) {
            LoggedInApp.User user = app.register("google-user" + i);
            // Nicknames are written straight into the server's store, so the app sees them only
            // through what the server returns.
            app.server.store.users.get(user.uid).nickname = "用户" + i;
            others.add(user.uid);
        }
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theNewTabListsTheNewestUsersAndTheFollowingTabOnlyTheFollowed() throws Exception {
        // Both follows are made before the screen opens, so the Following tab's first load already
        // includes them.
        app.ok(app.me, "/attention", "tuid", others.get(1));
        app.ok(app.me, "/attention", "tuid", others.get(3));
        screen = HomeScreen.open(app);

        screen.selectTab(1);
        assertTrue(screen.page(1) instanceof NewPeopleFragment);
        screen.await(() -> uids(1).size() == 5, "the new users");
        assertEquals(Arrays.asList(others.get(4), others.get(3), others.get(2), others.get(1), others.get(0)), uids(1));

        screen.selectTab(3);
        assertTrue(screen.page(3) instanceof AttentionFragment);
        screen.await(() -> uids(3).size() == 2, "the followed users");
        // the latest follow first
        assertEquals(Arrays.asList(others.get(3), others.get(1)), uids(3));
    }

    @Test
    public void theFollowingTabWithoutFollowsSaysSo() {
        screen = HomeScreen.open(app);
        screen.selectTab(3);
        // The page's view and notice may not exist yet, so the check guards against null before
        // asking whether the notice is shown.
        screen.await(() -> notice(3) != null && notice(3).isShown(), "the empty notice");
        assertEquals("你还没有关注任何人，去热门看看吧", notice(3).getText().toString());
        assertTrue(uids(3).isEmpty());
    }

    @Test
    public void aNextPageThatRepeatsShownUsersAddsOnlyTheOthers() throws Exception {
        List<Long> followed = new ArrayList<>(others);
        // Five others plus the seventeen registered here make 22 followed users, two more than the
        // 20 rows of the first page.
        for (int i = 6; i <= 22; i++) {
            followed.add(app.register("google-user" + i).uid);
        }
        for (long uid : followed) {
            app.ok(app.me, "/attention", "tuid", uid);
        }
        screen = HomeScreen.open(app);
        screen.selectTab(3);
        screen.await(() -> uids(3).size() == 20, "the first page");

        // a new follow comes first on the server's list and pushes the last of the first page onto
        // the second
        LoggedInApp.User newest = app.register("google-newest");
        app.ok(app.me, "/attention", "tuid", newest.uid);
        // Worked trace: the server now lists 23 users, newest first, and the first page showed 20
        // of the earlier 22. The second page begins with the user that was last on the first page,
        // followed by the two oldest. The list drops the repeat and adds two, for 22 rows, while
        // the newest follow stays unlisted until the next refresh.
        screen.pullUpAtEnd(screen.list(3));
        screen.await(() -> uids(3).size() >= 22, "the second page");
        // Extra frames give any late duplicate rows time to appear before the set and the count
        // are checked.
        screen.frames(5);
        assertEquals(new HashSet<>(followed), new HashSet<>(uids(3)));
        assertEquals(22, uids(3).size());
    }

    @Test
    public void aTabTypeOfTheServersOwnListsItsUsersAndShowsTheGuideOnce() throws Exception {
        // The stubbed tags include a type (7) that is not one of the fixed tabs, and a hidden tag
        // that must not become a tab.
        app.server.on("/tag", call -> JSON.parseObject("{\"tag\":[{\"name\":\"热门\",\"type\":0},{\"name\":\"新人\",\"type\":3},"
                + "{\"name\":\"土豪\",\"desc\":\"暂时没有土豪\",\"type\":7},{\"name\":\"隐藏\",\"type\":5,\"hidden\":true}]}"));
        Store.User rich = app.server.store.users.get(others.get(2));
        // The largest balance among the others, so this user should head the server-defined tab.
        rich.balance = 5000;
        screen = HomeScreen.open(app);

        assertEquals(Arrays.asList("热门", "新人", "土豪"), screen.tabNames());
        // the guide to the new tab covers home until it is tapped, and comes no more
        View guide = screen.activity.findViewById(R.id.home_page_tuhao_guide_layer);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        // The preference is cleared when the guide is tapped, so the guide is not shown on later
        // openings.
        assertFalse(SharedPrefs.isHomePageTuhao());

        screen.selectTab(2);
        assertTrue(screen.page(2) instanceof CommonFragment);
        screen.await(() -> uids(2).size() == 5, "the tab's users");
        // this tab lists the big spenders first
        assertEquals(others.get(2), uids(2).get(0));
    }

    @Test
    public void withoutTheServersTabsHomeShowsTheFourFixedTabs() {
        app.server.on("/tag", call -> {
            // A server error on /tag makes home fall back to the four fixed tabs.
            throw ApiError.bad("维护中");
        });
        screen = HomeScreen.open(app);

        assertEquals(Arrays.asList("热门", "新人", "附近", "关注"), screen.tabNames());
        screen.selectTab(1);
        screen.await(() -> uids(1).size() == 5, "the new users");
    }

    private TextView notice(int tab) {
        View page = screen.page(tab).getView();
        return page == null ? null : (TextView) page.findViewById(R.id.place_holder_tv_notify);
    }

    /**
     * Casts every row to LiveRoomResp, which holds for the tabs used here because their rows are
     * only rooms.
     */
    private List<Long> uids(int tab) {
        List<Long> uids = new ArrayList<>();
        for (Object row : screen.items(tab)) {
            uids.add(((LiveRoomResp) row).uid);
        }
        return uids;
    }
}
