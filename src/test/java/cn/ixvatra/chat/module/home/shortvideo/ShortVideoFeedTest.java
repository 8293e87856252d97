package cn.ixvatra.chat.module.home.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.home.HomeScreen;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.Clock;
import cn.ixvatra.chat.support.Display;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.support.ShortVideos;
import cn.ixvatra.chat.ui.base.AbsPullRecycleAdapter;
import cn.ixvatra.chat.videoplay.VideoPlayActivity;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * The short-video tab lists the videos the server has for everyone; a tap plays the
 * video, and the player's page reports that it was shown, which the server counts as a view; an
 * upward swipe plays the next one.
 */
public class ShortVideoFeedTest extends AppTest {

    @Test
    public void theFeedListsTheServersVideosAndThePlayerCountsAView() throws Exception {
        LoggedInApp.User author = app.register("google-author");
        List<String> vids = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            vids.add(0, ShortVideos.published(app, author, "video" + i + ".mp4", true).getString("vid"));
        }

        // Home's video tab is the list of the signed-in user's uid, loaded when shown.
        HomeScreen home = HomeScreen.openTab(app, 1);
        ShortVideoFragment tab = home.tab();
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.base_pull_recycleview);
        app.await(() -> ((AbsPullRecycleAdapter) list.getAdapter()).getDataCount() == 4, "the feed");
        assertEquals(home.activity.getString(R.string.home_short_video_title),
                ((TextView) tab.getView().findViewById(R.id.base_action_tv_title)).getText().toString());
        assertEquals(View.GONE, tab.getView().findViewById(R.id.base_action_iv_back).getVisibility());

        // Equally viewed videos come newest first; the tapped one plays, in the pager of the list.
        View cell = Screens.laidOutRow(list, 2, 4000);
        assertEquals(author.login.getString("nickname"),
                ((TextView) cell.findViewById(R.id.find_item_tv_nickname)).getText().toString());
        cell.performClick();
        Intent play = shadowOf(home.activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());

        VideoPlayActivity player = screens.open(VideoPlayActivity.class, play);
        Clock.await(() -> ShortVideos.views(app, vids.get(2)) == 1, "the view of the played video");
        assertEquals(0, ShortVideos.views(app, vids.get(1)));

        // An upward swipe plays the next video.
        swipeUp(player.findViewById(R.id.video_play_multi_layer));
        new Display(player).await(() -> ShortVideos.views(app, vids.get(3)) == 1, "the view of the next video");
    }

    @Test
    public void aVideoDeletedSinceTheListWasLoadedSaysSoAndClosesThePlayer() throws Exception {
        LoggedInApp.User author = app.register("google-author");
        JSONObject video = ShortVideos.published(app, author, "gone.mp4", true);
        HomeScreen home = HomeScreen.openTab(app, 1);
        ShortVideoFragment tab = home.tab();
        RecyclerView list = (RecyclerView) tab.getView().findViewById(R.id.base_pull_recycleview);
        app.await(() -> ((AbsPullRecycleAdapter) list.getAdapter()).getDataCount() == 1, "the feed");

        app.ok(author, "/video/remove", "vids", java.util.Collections.singletonList(video.getString("vid")));
        Screens.laidOutRow(list, 0, 4000).performClick();
        VideoPlayActivity player = screens.open(VideoPlayActivity.class,
                shadowOf(home.activity).getNextStartedActivity());
        Clock.await(player::isFinishing, "the player to close");
        assertEquals("视频已被删除", ShadowToast.getTextOfLatestToast());
    }

    /** A finger drags the pager from near its bottom to near its top and lifts. */
    private static void swipeUp(View pager) {
        float x = pager.getWidth() / 2f;
        long down = SystemClock.uptimeMillis();
        for (int step = 0; step <= 10; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            float y = pager.getHeight() * (0.9f - step * 0.08f);
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 16, action, x, y, 0));
        }
    }
}
