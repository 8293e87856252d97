package cn.ixvatra.chat.videocover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.home.HomeScreen;
import cn.ixvatra.chat.module.managevideo.ManageVideoActivity;
import cn.ixvatra.chat.module.managevideo.ManageVideoAdapter;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.Clock;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.support.ShortVideos;
import cn.ixvatra.chat.videoplay.VideoPlayActivity;

import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

/**
 * From my videos a published one opens on its cover page, where the check box makes it
 * the video of my profile's cover (the server keeps one such video) and takes it off again; my
 * videos then mark it.
 */
public class CoverVideoTest extends AppTest {

    @Test
    public void aPublishedVideoIsMadeTheCoverAndTakenOff() throws Exception {
        String vid = ShortVideos.published(app, app.me, "cover.mp4", true).getString("vid");
        // Two newer videos list before it: it is the third of my videos.
        ShortVideos.published(app, app.me, "newer.mp4", true);
        ShortVideos.published(app, app.me, "newest.mp4", true);
        HomeScreen userCenter = HomeScreen.openTab(app, 3);
        userCenter.tap(R.id.user_center_item_video);
        ActivityController<ManageVideoActivity> mine = screens.controller(ManageVideoActivity.class,
                shadowOf(userCenter.activity).getNextStartedActivity());
        RecyclerView list = (RecyclerView) mine.get().findViewById(R.id.manage_video_recycle_view);
        Clock.await(() -> list.getAdapter().getItemCount() > 0 && ((ManageVideoAdapter) list.getAdapter()).getDataCount() == 3,
                "my videos");
        Screens.laidOutRow(list, 2, 4000).performClick();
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

        // Back on my videos, which reload for the change: the video comes first, with the cover mark.
        player.pause().stop().destroy();
        mine.restart().resume();
        Clock.await(() -> ((ManageVideoAdapter) list.getAdapter()).getDataList().get(0).stick, "my videos again");
        assertEquals(View.VISIBLE, Screens.laidOutRow(list, 0, 4000).findViewById(R.id.manage_video_iv_cover).getVisibility());
    }

    private boolean stuck(String vid) {
        try {
            JSONObject video = app.ok(app.me, "/video/info", "vid", vid).getJSONObject("video");
            return video.getBooleanValue("stick");
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }
}
