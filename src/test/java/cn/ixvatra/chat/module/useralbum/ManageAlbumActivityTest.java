/*
 * Follows my album screen through uploads and deletes, checking the server's album after each
 * step. The test takes three gallery photos and opens ManageAlbumActivity. It then uploads two
 * public gallery photos, one private one after a guide dialog and one camera photo, and finally
 * deletes the first two cells in manage mode. uploadFromGallery runs the whole hop: the picker
 * dialog, the SelectAlbumActivity it starts for result, the taps on photos and on complete, and
 * the result handed back to the album. The grid always counts one item beyond the photos, so the
 * checks subtract one.
 */
package cn.ixvatra.chat.module.useralbum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.Device;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.ui.activity.SelectAlbumActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * On my album screen: photos picked from the gallery go up through OSS as
 * public or private ones, a camera photo joins them, and photos chosen in manage mode are deleted;
 * the server's album and the screen's grid agree at each step.
 */
public class ManageAlbumActivityTest extends AppTest {

    private ManageAlbumActivity album;

    @Before
    public void setUp() throws Exception {
        app.loadServerConfig();
        Device.setUp();
    }

    /** A tap, on its own frame (ButterKnife's click guard takes one tap a frame). */
    private static void tap(View view) {
        // Idling before the click lets this tap land on a new frame; idling after runs the work
        // the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static RecyclerView laidOut(RecyclerView grid) {
        // A fixed 720 by 4000 size lays out the RecyclerView, so its children exist to be tapped
        // and inspected.
        grid.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 720, 4000);
        return grid;
    }

    private RecyclerView albumGrid() {
        // Measured again on each call, because the items change between steps.
        return laidOut((RecyclerView) album.findViewById(R.id.manage_album_pull_recycleview));
    }

    private JSONArray serverAlbum() throws Exception {
        // Asks for my own album, the imgs array the checks compare against.
        return app.ok(app.me, "/get_user_images", "tuid", app.me.uid).getJSONArray("imgs");
    }

    /** From the picker dialog's gallery choice to the select screen's result back on the album. */
    private void uploadFromGallery(int privacy, int... picks) {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_tv_album));
        // Request code 100 marks the start of the gallery picker.
        ShadowActivity.IntentForResult started = Device.startedForResult(album, 100);
        // EXTRA_INTEGER carries the privacy chosen on the album: 0 for public, 1 for private.
        assertEquals(privacy, started.intent.getIntExtra("EXTRA_INTEGER", -1));
        // The select screen is built from the very Intent the album started.
        ActivityController<SelectAlbumActivity> screen = Robolectric.buildActivity(SelectAlbumActivity.class, started.intent).setup();
        SelectAlbumActivity select = screen.get();
        RecyclerView photos = (RecyclerView) select.findViewById(R.id.item_common_recycle_view);
        // The three photos taken at the start of the test.
        app.await(() -> photos.getAdapter().getItemCount() == 3, "the gallery's photos");
        laidOut(photos);
        for (int pick : picks) {
            // The picks are child indexes in the laid-out grid of the select screen.
            tap(photos.getChildAt(pick));
        }
        tap(select.findViewById(R.id.action_tv_complete));
        app.await(select::isFinishing, "the upload");
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(select).getResultCode());
        // The finished screen goes away, as the system ends it, and the album gets its result.
        screen.pause().stop().destroy();
        // Hands the select screen's result code and Intent back to the album, as the system would.
        shadowOf(album).receiveResult(started.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void galleryAndCameraPhotosJoinTheAlbumAndChosenOnesAreDeleted() throws Exception {
        for (String name : new String[]{"beach", "cafe", "park"}) {
            // Each photo gets a colour from its name's hash, masked to 24 bits, and a size of 800
            // by 600.
            Device.takePhoto(name, new Color(name.hashCode() & 0xffffff), 800, 600);
        }
        ManageAlbumActivity.startForSelf(RuntimeEnvironment.getApplication());
        album = Screens.open(ManageAlbumActivity.class);
        View manage = album.findViewById(R.id.manage_album_tv_manage);
        // With the album empty, manage is disabled.
        assertFalse(manage.isEnabled());

        // Two public photos from the gallery.
        tap(album.findViewById(R.id.manage_album_tv_public));
        // Public (0), picking the first and the third gallery photo.
        uploadFromGallery(0, 0, 2);
        // The grid holds one item beyond the photos, so two photos give a count of 3.
        assertEquals(2, albumGrid().getAdapter().getItemCount() - 1);
        JSONArray images = serverAlbum();
        assertEquals(2, images.size());
        for (int i = 0; i < 2; i++) {
            JSONObject image = images.getJSONObject(i);
            assertEquals(0, image.getIntValue("privated"));
            // The pic address without the server's files prefix is the key the upload stored.
            String key = image.getString("pic").substring((app.server.getAddress() + "/files/").length());
            assertTrue(key, app.server.files.has(key));
        }
        // With photos in the album, manage is now enabled.
        assertTrue(manage.isEnabled());

        // A private one: the first time, a guide comes before the picker.
        tap(album.findViewById(R.id.manage_album_tv_private));
        // The guide dialog shows before the picker; its OK goes on to the picker dialog.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_ok));
        uploadFromGallery(1, 1);
        images = serverAlbum();
        assertEquals(3, images.size());
        // The server lists newest first, so the private photo sits at index 0.
        assertEquals(1, images.getJSONObject(0).getIntValue("privated"));

        // A camera photo joins the public ones.
        tap(album.findViewById(R.id.manage_album_tv_public));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_tv_camera));
        File shot = Device.takeWithCamera(album, Color.ORANGE);
        assertTrue(shot.isFile());
        // The camera photo is awaited in the grid: four photos give a count of 5.
        app.await(() -> albumGrid().getAdapter().getItemCount() - 1 == 4, "the camera photo in the album");
        images = serverAlbum();
        assertEquals(4, images.size());
        assertEquals(0, images.getJSONObject(0).getIntValue("privated"));

        // Manage mode: its check boxes show, two chosen, deleted.
        assertEquals(View.GONE, albumGrid().getChildAt(0).findViewById(R.id.ratio_frame_chk_box).getVisibility());
        tap(manage);
        RecyclerView grid = albumGrid();
        assertEquals(View.VISIBLE, grid.getChildAt(0).findViewById(R.id.ratio_frame_chk_box).getVisibility());
        tap(grid.getChildAt(0));
        tap(grid.getChildAt(1));
        assertEquals(View.VISIBLE, albumGrid().getChildAt(0).findViewById(R.id.ratio_frame_chk_box).getVisibility());
        View delete = album.findViewById(R.id.manage_album_iv_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        assertTrue(delete.isEnabled());
        tap(delete);
        app.await(() -> albumGrid().getAdapter().getItemCount() - 1 == 2, "the photos deleted");
        JSONArray left = serverAlbum();
        assertEquals(2, left.size());
        // The grid and the server share the same order, so deleting cells 0 and 1 must leave what
        // were images 2 and 3, in that order.
        assertEquals(images.getJSONObject(2).getLongValue("id"), left.getJSONObject(0).getLongValue("id"));
        assertEquals(images.getJSONObject(3).getLongValue("id"), left.getJSONObject(1).getLongValue("id"));
    }
}
