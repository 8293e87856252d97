package cn.ixvatra.chat.module.managevideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.home.HomeScreen;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.Clock;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.support.ShortVideos;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * My videos, with the stage of each (a new upload is transcoding, then in review, which
 * the screen follows by asking again every 5 s), and the removal of the ones I pick.
 */
public class ManageVideosTest extends AppTest {

    /**
     * Set by open; every test must call open before reading it.
     */
    private ManageVideoActivity screen;
    private RecyclerView list;

    @Test
    public void myVideosShowTheirStageAndThePickedOnesAreRemoved() throws Exception {
        String first = ShortVideos.published(app, app.me, "first.mp4", true).getString("vid");
        String second = ShortVideos.published(app, app.me, "second.mp4", true).getString("vid");
        // Only uploaded, so the server still reports it as transcoding.
        String fresh = ShortVideos.uploaded(app, app.me, "fresh.mp4", true).getString("vid");
        open();
        // Waits for the first page to load with all three videos.
        Clock.await(() -> adapter().getDataCount() == 3, "my videos");
        // Newest first: the new upload, then the two published videos.
        assertEquals(fresh, adapter().getDataList().get(0).vid);
        TextView stage = (TextView) Screens.laidOutRow(list, 0, 4000).findViewById(R.id.ratio_frame_tv_notify);
        assertEquals(screen.getString(R.string.manage_video_transfer), stage.getText().toString());
        // A published video shows no stage label.
        assertEquals(View.GONE, Screens.laidOutRow(list, 1, 4000).findViewById(R.id.ratio_frame_tv_notify).getVisibility());
        // The screen polls again, and the upload moves on from transcoding to review.
        Clock.await(() -> !adapter().getDataList().get(0).transcoding, "the new upload's next stage");
        stage = (TextView) Screens.laidOutRow(list, 0, 4000).findViewById(R.id.ratio_frame_tv_notify);
        assertEquals(screen.getString(R.string.manage_video_review), stage.getText().toString());

        tap(screen.findViewById(R.id.manage_album_tv_manage));
        // Before anything is picked, delete is disabled.
        assertFalse(screen.findViewById(R.id.manage_album_iv_delete).isEnabled());
        // Newest first puts fresh at 0, second at 1 and first at 2, so row 2 is the first video.
        tap(Screens.laidOutRow(list, 2, 4000));
        assertEquals(View.VISIBLE, Screens.laidOutRow(list, 2, 4000).findViewById(R.id.ratio_frame_chk_box).getVisibility());
        View delete = screen.findViewById(R.id.manage_album_iv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        tap(delete);
        Clock.await(() -> adapter().getDataCount() == 2, "the removal");
        assertEquals(screen.getString(R.string.manage_video_delete_success), ShadowToast.getTextOfLatestToast());
        // After the removal, second moves up to index 1, behind fresh.
        assertEquals(second, adapter().getDataList().get(1).vid);
        assertEquals(2, myList().size());
        // The server no longer lists the removed video.
        assertFalse(myList().toJSONString().contains(first));
    }

    @Test
    public void withoutVideosTheScreenOffersTheUpload() {
        open();
        View upload = screen.findViewById(R.id.place_holder_btn_operate);
        Clock.await(() -> upload.getVisibility() == View.VISIBLE, "the offer to upload");
        assertEquals(screen.getString(R.string.manage_video_btn_upload_now), ((TextView) upload).getText().toString());
        tap(upload);
        assertEquals("cn.ixvatra.chat.local.CameraFilmActivity",
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    private void open() {
        // Tab 3 of the home screen is the user center.
        HomeScreen userCenter = HomeScreen.openTab(app, 3);
        userCenter.tap(R.id.user_center_item_video);
        // The video screen is opened with the intent the user center started.
        screen = screens.open(ManageVideoActivity.class, shadowOf(userCenter.activity).getNextStartedActivity());
        list = (RecyclerView) screen.findViewById(R.id.manage_video_recycle_view);
    }

    /** A tap of the user: one a frame (the screen's click handlers ignore a second in the same frame). */
    private static void tap(View view) {
        view.performClick();
        // Advancing the clock by 100 ms moves past the current frame, so the next tap is not
        // ignored.
        Clock.run(100);
    }

    private ManageVideoAdapter adapter() {
        return (ManageVideoAdapter) list.getAdapter();
    }

    private JSONArray myList() throws IOException {
        // Asks the server for my own list, page 1, with up to 50 per page.
        JSONObject page = app.ok(app.me, "/video/list", "to", app.me.uid, "page_num", 1, "page_size", 50);
        return page.getJSONArray("list");
    }
}
