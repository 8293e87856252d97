package cn.ixvatra.chat.videocover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.home.HomeScreen;
import cn.ixvatra.chat.module.managevideo.ManageVideoActivity;
import cn.ixvatra.chat.module.managevideo.ManageVideoAdapter;
import cn.ixvatra.chat.support.Clock;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.OpenScreens;
import cn.ixvatra.chat.support.ShortVideos;
import cn.ixvatra.chat.videoplay.VideoPlayActivity;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Job SV6: from my videos a published one opens on its cover page, where the check box makes it
 * the video of my profile's cover (the server keeps one such video) and takes it off again; my
 * videos then mark it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CoverVideoTest {

    private LoggedInApp app;
    private final OpenScreens screens = new OpenScreens();

    @Before
    public void setUp() throws Exception {
        app = LoggedInApp.start();
    }

    @After
    public void tearDown() {
        screens.closeAll();
        app.stop();
    }

    @Test
    public void aPublishedVideoIsMadeTheCoverAndTakenOff() throws Exception {
        String vid = ShortVideos.published(app, app.me, "cover.mp4", true).getString("vid");
        HomeScreen userCenter = HomeScreen.openTab(app, 3);
        userCenter.tap(R.id.user_center_item_video);
        ActivityController<ManageVideoActivity> mine = screens.controller(ManageVideoActivity.class,
                shadowOf(userCenter.activity).getNextStartedActivity());
        RecyclerView list = (RecyclerView) mine.get().findViewById(R.id.manage_video_recycle_view);
        Clock.await(() -> list.getAdapter().getItemCount() > 0 && ((ManageVideoAdapter) list.getAdapter()).getDataCount() == 1,
                "my videos");
        row(list, 0).performClick();
        mine.pause().stop();

        ActivityController<VideoPlayActivity> player = screens.controller(VideoPlayActivity.class,
                shadowOf(mine.get()).getNextStartedActivity());
        CheckBox cover = (CheckBox) player.get().findViewById(R.id.video_cover_chk_live);
        View mark = player.get().findViewById(R.id.video_play_tv_cover);
        assertFalse(cover.isChecked());
        assertTrue(cover.isEnabled());

        cover.performClick();
        Clock.await(() -> stuck(vid) && cover.isEnabled(), "the cover video");
        assertTrue(cover.isChecked());
        assertEquals(View.VISIBLE, mark.getVisibility());

        cover.performClick();
        Clock.await(() -> !stuck(vid) && cover.isEnabled(), "the cover taken off");
        assertEquals(View.GONE, mark.getVisibility());
        cover.performClick();
        Clock.await(() -> stuck(vid) && cover.isEnabled(), "the cover video again");

        // Back on my videos, which reload for the change: the video carries the cover mark.
        player.pause().stop().destroy();
        mine.restart().resume();
        Clock.await(() -> ((ManageVideoAdapter) list.getAdapter()).getDataList().get(0).stick, "my videos again");
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.manage_video_iv_cover).getVisibility());
    }

    private boolean stuck(String vid) {
        try {
            JSONObject video = app.ok(app.me, "/video/info", "vid", vid).getJSONObject("video");
            return video.getBooleanValue("stick");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            throw new AssertionError("no row at " + position);
        }
        return holder.itemView;
    }
}
