package cn.ixvatra.chat.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.popular.LiveRoomResp;
import cn.ixvatra.chat.bean.resp.popular.SpeakerResp;
import cn.ixvatra.chat.module.home.base.HomePageViewHolder;
import cn.ixvatra.chat.module.home.popular.PopularFragment;
import cn.ixvatra.chat.module.home.popular.bean.BannerItem;
import cn.ixvatra.chat.module.home.popular.bean.HourTopResp;
import cn.ixvatra.chat.module.home.popular.bean.PopularResp;
import cn.ixvatra.chat.module.home.widgets.HourFrame;
import cn.ixvatra.chat.module.otherpage.UserPageActivity;
import cn.ixvatra.chat.support.BusRecorder;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.ui.pullfresh.MoreRecycleView;
import cn.ixvatra.chat.ui.widgets.SpeakerFrame;

import chatserver.Store;

import com.bigkoo.convenientbanner.ConvenientBanner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Hot tab, the first of the tabs the server lists, shows the banners, the notice
 * ticker row, the rankings and the rooms of the other users by heat, and loads the next page when
 * the user pulls up at the end; a tile opens the user's profile. The ticker row shows the
 * operator's speaker messages (IM subtype 66) in its turns.
 */
@RunWith(RobolectricTestRunner.class)
public class HotTabTest {

    private LoggedInApp app;
    private HomeScreen screen;
    private final List<Long> others = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = LoggedInApp.start();
        // 25 hosts, each with more experience than the one before: the hottest is the last.
        for (int i = 1; i <= 25; i++) {
            LoggedInApp.User user = app.register("google-host" + i);
            Store.User stored = app.server.store.users.get(user.uid);
            stored.nickname = "主播" + i;
            stored.recvexp = i * 10L;
            others.add(user.uid);
        }
        app.ok(app.me, "/attention", "tuid", others.get(0));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void theHotTabShowsBannersRankingsAndRoomsAndLoadsTheNextPage() {
        // the rankings' clock is the test's, so the first ranking stays in view however long the tab loads
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> new TestScheduler());
        try {
            shownInOrder();
        } finally {
            RxJavaPlugins.reset();
        }
    }

    private void shownInOrder() {
        screen = HomeScreen.open(app);
        assertEquals(Arrays.asList("热门", "新人", "附近", "关注"), screen.tabNames());
        assertTrue(screen.page(0) instanceof PopularFragment);

        screen.await(() -> rooms().size() == 20, "the first page of rooms");
        List<PopularResp> rows = screen.items(0);
        BannerItem banners = (BannerItem) rows.get(0);
        assertEquals(4, banners.banners.size());
        assertTrue(rows.get(1) instanceof SpeakerResp);
        HourTopResp rankings = (HourTopResp) rows.get(2);
        // the rankings with someone on them: all experience, fans (the one I follow), the newest
        assertEquals(Arrays.asList("魅力榜", "人气榜", "新人榜"), names(rankings));
        assertEquals(others.get(24).longValue(), rankings.topItem.get(0).topUsers.get(0).uid);
        // hottest first
        for (int i = 0; i < 20; i++) {
            assertEquals(others.get(24 - i).longValue(), rooms().get(i).uid);
        }

        // what the list draws: the banner pages, the ticker, the first ranking, the hottest rooms
        MoreRecycleView list = screen.list(0);
        assertTrue(list.getChildAt(0) instanceof ConvenientBanner);
        assertTrue(list.getChildAt(1) instanceof SpeakerFrame);
        HourFrame hourFrame = (HourFrame) list.getChildAt(2);
        TextView shownRanking = (TextView) hourFrame.findViewById(R.id.home_popular_hour_next).findViewById(R.id.home_popular_hour_title);
        assertEquals("魅力榜", shownRanking.getText().toString());
        HomePageViewHolder firstTile = (HomePageViewHolder) list.getChildViewHolder(list.getChildAt(3));
        assertEquals("主播25", firstTile.mTvTitle.getText().toString());

        // pulling up at the end brings the rest, once each
        screen.pullUpAtEnd(list);
        screen.await(() -> rooms().size() == 25, "the second page of rooms");
        screen.frame();
        for (int i = 20; i < 25; i++) {
            assertEquals(others.get(24 - i).longValue(), rooms().get(i).uid);
        }
        int end = list.getAdapter().getItemCount() - 1;
        list.scrollToPosition(end);
        screen.frame();
        assertEquals("没有更多了", Screens.text(list.findViewHolderForAdapterPosition(end).itemView, R.id.pull_header_tv_more));

        // a tile opens the profile of its user
        list.scrollToPosition(3);
        screen.frame();
        HomePageViewHolder tile = (HomePageViewHolder) list.findViewHolderForAdapterPosition(3);
        tile.mIvPhoto.performClick();
        Intent opened = shadowOf(screen.activity).getNextStartedActivity();
        assertEquals(UserPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(others.get(24).longValue(), opened.getLongExtra("EXTRA_UID", -1));
    }

    @Test
    public void theTickerShowsTheOperatorsSpeakerMessage() throws Exception {
        // the ticker's clock is the test's
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        BusRecorder bus = new BusRecorder().register();
        try {
            screen = HomeScreen.open(app);
            screen.await(() -> rooms().size() == 20, "the hot tab");
            SpeakerFrame ticker = (SpeakerFrame) screen.list(0).getChildAt(1);

            String message = "恭喜主播25登上魅力榜榜首！";
            app.postRaw("/im/notice", "uid", app.me.uid, "subtype", 66, "msg", message);
            screen.await(() -> !bus.get("POPULAR_NEW_SPEAKER").isEmpty(), "the speaker message");
            screen.frame();
            // the first turn of the ticker, 9 s after home opened, shows it; the turn takes a second
            clock.advanceTimeBy(9, TimeUnit.SECONDS);
            TextView next = (TextView) ticker.findViewById(R.id.tv_next);
            screen.await(() -> message.equals(next.getText().toString()) && next.getTranslationY() == 0, "the message in the ticker");
        } finally {
            bus.unregister();
            RxJavaPlugins.reset();
        }
    }

    private List<LiveRoomResp> rooms() {
        List<LiveRoomResp> rooms = new ArrayList<>();
        for (Object row : screen.items(0)) {
            if (row instanceof LiveRoomResp) {
                rooms.add((LiveRoomResp) row);
            }
        }
        return rooms;
    }

    private static List<String> names(HourTopResp rankings) {
        List<String> names = new ArrayList<>();
        rankings.topItem.forEach(item -> names.add(item.name));
        return names;
    }
}
