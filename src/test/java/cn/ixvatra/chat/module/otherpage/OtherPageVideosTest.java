/*
 * Checks how another user's published short videos reach two screens: the page that lists all of
 * them and the profile strip of four. setUp registers an author, publishes five videos and uploads
 * a sixth that is not published, so every check expects five. Each new id goes to the front of
 * `published`, which puts the list newest first, the same order as the list and the player's
 * items. Both tests tap a cell or tile and check the Intent started for VideoPlayActivity against
 * `published` through assertPlaysFrom. ShowAll is registered on RxBus before each test and
 * unregistered after it, and collects the flags the strip posts.
 */
package cn.ixvatra.chat.module.otherpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.Clock;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.support.ShortVideos;
import cn.ixvatra.chat.ui.base.AbsPullRecycleAdapter;
import cn.ixvatra.chat.videoplay.VideoPlayActivity;
import cn.ixvatra.chat.videoplay.bean.ShortVideoItem;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Another user's videos, in the profile's strip of four and on the page of all of them;
 * a video still in the author's review is not among them; a tap plays the list from that video.
 */
public class OtherPageVideosTest extends AppTest {

    /**
     * One subscriber instance for the whole test, so the object registered in setUp is the same
     * one unregistered in tearDown.
     */
    private final ShowAll showAll = new ShowAll();
    private LoggedInApp.User author;
    /**
     * Video ids, newest first: index 0 holds the last one published.
     */
    private final List<String> published = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        RxBus.get().register(showAll);
        author = app.register("google-author");
        for (int i = 0; i < 5; i++) {
            // Inserting at 0 reverses the publish order. With five videos, the id of other4 ends
            // at index 0 and the id of other0 at index 4.
            published.add(0, ShortVideos.published(app, author, "other" + i + ".mp4", true).getString("vid"));
        }
        // Uploaded but never published, so it must not raise the count of five that both tests
        // expect.
        ShortVideos.uploaded(app, author, "in_review.mp4", true);
    }

    @After
    public void tearDown() {
        RxBus.get().unregister(showAll);
    }

    @Test
    public void thePageOfAllTheUsersVideosListsThePublishedOnesAndPlaysFromTheTappedOne() {
        // The page is started from the host activity, so the started Intent is read from the
        // host's shadow.
        OtherPageVideoActivity.start(hostActivity(), author.uid);
        Intent open = shadowOf(host).getNextStartedActivity();
        OtherPageVideoActivity page = screens.open(OtherPageVideoActivity.class, open);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.base_pull_recycleview);
        // The adapter only appears after loading, so the wait covers both its presence and its
        // count of five.
        Clock.await(() -> list.getAdapter() != null && ((AbsPullRecycleAdapter) list.getAdapter()).getDataCount() == 5,
                "the user's videos");
        assertEquals(page.getString(R.string.other_page_video_title),
                ((TextView) page.findViewById(R.id.base_action_tv_title)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.base_action_iv_back).getVisibility());

        // Row 2 is the third newest video, taken from the laid-out list so it can be inspected and
        // clicked.
        View cell = Screens.laidOutRow(list, 2, 8000);
        // Another user's cells show the video mark, not the author's name.
        assertEquals(View.VISIBLE, cell.findViewById(R.id.find_item_iv_video).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.find_item_tv_nickname).getVisibility());
        cell.performClick();
        Intent play = shadowOf(page).getNextStartedActivity();
        // A tap on row 2 must give the player all five items and index 2.
        assertPlaysFrom(play, 5, 2);
        // The player shows the tapped video: its view is counted, the one before it is not.
        screens.open(VideoPlayActivity.class, play);
        // The tapped video, published.get(2), must get one view, while its neighbour at index 1
        // stays at zero.
        Clock.await(() -> ShortVideos.views(app, published.get(2)) == 1, "the view of the tapped video");
        assertEquals(0, ShortVideos.views(app, published.get(1)));

        page.findViewById(R.id.base_action_iv_back).performClick();
        Clock.run(100);
        assertTrue(page.isFinishing());
    }

    @Test
    public void theProfileShowsFourVideosAndSaysThereAreMore() {
        AppCompatActivity profile = hostActivity();
        OtherPageVideoFragment strip = OtherPageVideoFragment.newInstance(author.uid);
        profile.getSupportFragmentManager().beginTransaction().add(android.R.id.content, strip).commitNow();
        // The strip posts its flag after loading, so the wait lasts until at least one post
        // arrives.
        Clock.await(() -> !showAll.posted.isEmpty(), "the profile's videos");
        // Only the last flag posted counts. Five videos are more than the strip's four tiles, so
        // that flag must be TRUE.
        assertEquals(Boolean.TRUE, showAll.posted.get(showAll.posted.size() - 1));
        ViewGroup tiles = (ViewGroup) strip.getView().findViewById(R.id.other_page_video_layer);
        for (int i = 0; i < 4; i++) {
            assertEquals(View.VISIBLE, tiles.getChildAt(i).getVisibility());
        }
        // The fourth tile, index 3, must open the player at position 3 of the same five-item list.
        tiles.getChildAt(3).performClick();
        assertPlaysFrom(shadowOf(profile).getNextStartedActivity(), 5, 3);
    }

    /**
     * Set by hostActivity, so that the Intents the host starts can be read from its shadow.
     */
    private AppCompatActivity host;

    /** Where the profile listens for whether to offer all the user's videos. */
    public static class ShowAll {
        /**
         * Copy-on-write, so the await loop can read the list while the bus adds to it.
         */
        final List<Boolean> posted = new java.util.concurrent.CopyOnWriteArrayList<>();

        @Subscribe(tags = {@Tag("OTHER_PAGE_SHOW_ALL_VIDEOS")})
        public void onShowAll(Boolean more) {
            posted.add(more);
        }
    }

    private AppCompatActivity hostActivity() {
        host = screens.open(AppCompatActivity.class);
        return host;
    }

    /** The player is asked for the list of the user's videos, newest first, from the position. */
    private void assertPlaysFrom(Intent play, int count, int position) {
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        ArrayList<ShortVideoItem> items = play.getParcelableArrayListExtra("PARAM_VIDEO_ITEMS");
        assertEquals(count, items.size());
        assertEquals(position, play.getIntExtra("PARAM_VIDEO_INDEX", -1));
        // The item at the position must be the video at the same index of published, which shows
        // the items are ordered newest first.
        assertEquals(published.get(position), items.get(position).vid);
        // 0 is the default when the uid extra is missing, so a missing extra fails against the
        // author's uid.
        assertEquals(author.uid, play.getLongExtra("PARAM_VIDEO_UID", 0));
    }
}
