/*
 * Drives the video publishing flow against the test server through real screens, with the device's
 * media parts set up per test. MediaStoreStandIn answers the picker's media queries from a static
 * list. Robolectric's media shadows are given each clip's metadata, frames and playback info by
 * path. Each MediaPlayer created is kept so a test can fire its listeners by hand. The first test
 * walks from My videos through the picker and the crop screen, then checks the upload on the
 * server. The other three open the crop screen directly from a bare activity to test one behaviour
 * each: refusing a crop, the frame strip and the range slider.
 */
package cn.ixvatra.chat.crop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.widget.ImageView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.VideoStorage;
import cn.ixvatra.chat.local.CameraFilmActivity;
import cn.ixvatra.chat.module.home.HomeScreen;
import cn.ixvatra.chat.module.managevideo.ManageVideoActivity;
import cn.ixvatra.chat.module.managevideo.ManageVideoAdapter;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.Clock;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.support.ShortVideos;
import cn.ixvatra.chat.videoplay.bean.ShortVideoItem;
import cn.ixvatra.chat.widgets.VideoSliceSeekBar;

import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * From my videos the user picks a local video, the crop screen cuts it (the cropper
 * stand-in copies the file) and uploads it with its first frame as the cover (OSS puts to the
 * server's store), the server registers it, and my videos list it, being transcoded for review.
 */
public class PublishVideoTest extends AppTest {

    /** The device's media store: the videos it knows of, answered to MediaStore.Video queries. */
    public static class MediaStoreStandIn extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates and the test share it; setUp clears
         * it before each test. Each row follows the column order of query: id, path, name,
         * duration in ms, width, height.
         */
        static final List<Object[]> videos = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection and sort order are ignored: every query gets all rows, in list
            // order, under these six columns.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA,
                    MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DURATION,
                    MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT});
            for (Object[] video : videos) {
                cursor.addRow(video);
            }
            return cursor;
        }

        /**
         * Writes are not supported: getType and insert return null, delete and update report no
         * rows changed.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * Filled by the create listener in setUp, in creation order.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        MediaStoreStandIn.videos.clear();
        // Registering under MediaStore.AUTHORITY routes the app's MediaStore queries to this
        // provider.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, MediaStore.AUTHORITY);
        // Captures each player the app creates, so a test can reach listeners the shadow does not
        // expose.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Test
    public void aPickedVideoIsCroppedUploadedAndListedForReview() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM");
        File clip = ShortVideos.mp4File(new File(dir, "holiday.mp4"), 3000, 544, 960);
        // A 1000 ms clip next to the 3000 ms one; the picker must leave it out, since the wait
        // below expects exactly one listed video.
        File tooShort = ShortVideos.mp4File(new File(dir, "blink.mp4"), 1000, 544, 960);
        MediaStoreStandIn.videos.add(new Object[]{1, tooShort.getPath(), "blink.mp4", 1000, 544, 960});
        MediaStoreStandIn.videos.add(new Object[]{2, clip.getPath(), "holiday.mp4", 3000, 544, 960});
        // What the device's decoder reports of the picked clip.
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // Playback info for the clip: 3000 ms long, with a preparation delay of 0.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        // Its width of 27 is what later identifies this frame in the crop screen's strip.
        Bitmap firstFrame = Bitmap.createBitmap(27, 48, Bitmap.Config.ARGB_8888);
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0, firstFrame);
        String cropped = VideoStorage.getTransferPath("tempCrop");
        // Frame times are in microseconds, so 1600 * 1000 is 1.6 s into the cut file; it is 54x96,
        // unlike the clip's first frame.
        ShadowMediaMetadataRetriever.addFrame(cropped, 1600 * 1000, Bitmap.createBitmap(54, 96, Bitmap.Config.ARGB_8888));

        // My videos (one published already, so the upload entry shows) → upload.
        ShortVideos.published(app, app.me, "old.mp4", true);
        HomeScreen userCenter = HomeScreen.openTab(app, 3);
        userCenter.tap(R.id.user_center_item_video);
        ManageVideoActivity mine = screens.open(ManageVideoActivity.class,
                shadowOf(userCenter.activity).getNextStartedActivity());
        RecyclerView myList = (RecyclerView) mine.findViewById(R.id.manage_video_recycle_view);
        Clock.await(() -> adapter(myList).getDataCount() == 1, "my videos");
        tap(mine.findViewById(R.id.manage_video_ll_container));

        // The picker lists the local videos long enough to publish; the user picks one → Next.
        Intent pick = shadowOf(mine).getNextStartedActivity();
        assertEquals(CameraFilmActivity.class.getName(), pick.getComponent().getClassName());
        CameraFilmActivity picker = screens.open(CameraFilmActivity.class, pick);
        RecyclerView films = (RecyclerView) picker.findViewById(R.id.camera_film_recycle_view);
        Clock.await(() -> films.getAdapter() != null && films.getAdapter().getItemCount() == 1, "the local videos");
        // The picker's only row is the 3000 ms clip.
        tap(Screens.laidOutRow(films, 0, 4000));
        tap(picker.findViewById(R.id.camera_film_tv_next));
        // The picker finishes once it has handed the clip on.
        Clock.await(picker::isFinishing, "the picker to hand the video on");

        Intent crop = shadowOf(picker).getNextStartedActivity();
        assertEquals(VideoCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(clip.getPath(), crop.getStringExtra("VIDEO_PATH"));
        VideoCropActivity cropScreen = screens.open(VideoCropActivity.class, crop);
        // The strip under the preview shows the clip's frames, the first one at its start.
        RecyclerView strip = (RecyclerView) cropScreen.findViewById(R.id.video_crop_recycler_view);
        ImageView firstThumb = (ImageView) Screens.laidOutRow(strip, 0, 4000).findViewById(R.id.video_crop_iv_thumb);
        // The thumbnail loads asynchronously, so the test waits until it holds the clip's 27-wide
        // frame at time 0.
        Clock.await(() -> firstThumb.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) firstThumb.getDrawable()).getBitmap().getWidth() == 27, "the strip's first frame");

        // The preview's surface comes up and the device's player reports the video's size.
        TextureView preview = (TextureView) cropScreen.findViewById(R.id.video_crop_texture_view);
        // No real surface ever appears under Robolectric, so the listener is called by hand; this
        // makes the screen create its player.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1500);
        assertEquals(1, players.size());
        MediaPlayer player = players.get(0);
        // The shadow does not expose this listener, so it is read from MediaPlayer's private
        // field.
        MediaPlayer.OnVideoSizeChangedListener sizeListener =
                ReflectionHelpers.getField(player, "mOnVideoSizeChangedListener");
        // Reporting 544x960 gives the screen the video's size; running the clock 200 ms lets its
        // posted work finish.
        sizeListener.onVideoSizeChanged(player, 544, 960);
        Clock.run(200);

        tap(cropScreen.findViewById(R.id.video_crop_iv_sure));
        Clock.await(cropScreen::isFinishing, "the crop and the upload");
        // The toast must name the review, not a failure.
        assertEquals(cropScreen.getString(R.string.upload_success_to_review), ShadowToast.getTextOfLatestToast());

        // My videos take the new one in: first, as the server is still transcoding it.
        Clock.await(() -> adapter(myList).getDataCount() == 2, "the new video in my videos");
        // The newest video is at index 0.
        ShortVideoItem uploaded = adapter(myList).getDataList().get(0);
        assertTrue(uploaded.transcoding);
        // 3000 ms is reported as a duration of 3.
        assertEquals(3, uploaded.duration);
        // Its file (the cropper stand-in's copy of the clip) and its cover are the uploads the
        // server stores.
        String video = uploaded.url.substring(uploaded.url.lastIndexOf('/') + 1);
        assertTrue(video, video.startsWith("video_u" + app.me.uid));
        // The stored file matches the picked clip byte for byte.
        assertArrayEquals(Files.readAllBytes(clip.toPath()), app.server.files.get(video));
        String cover = uploaded.cover.substring(uploaded.cover.lastIndexOf('/') + 1);
        assertTrue(cover, cover.endsWith(".jpg") && app.server.files.has(cover));
        JSONObject info = app.ok(app.me, "/video/info", "vid", uploaded.vid).getJSONObject("video");
        // The server's record for the new vid has status 0.
        assertEquals(0, info.getIntValue("status"));
    }

    @Test
    public void aCropWithoutALengthIsRefusedAndTheScreenStaysForAnotherTry() throws Exception {
        File clip = ShortVideos.mp4File(new File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), "clip.mp4"),
                3000, 544, 960);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        ShadowMediaMetadataRetriever.addFrame(VideoStorage.getTransferPath("tempCrop"), 1600 * 1000,
                Bitmap.createBitmap(54, 96, Bitmap.Config.ARGB_8888));
        // A bare activity to launch the crop screen from; its next started activity is the crop
        // screen's intent.
        AppCompatActivity picker = screens.open(AppCompatActivity.class);
        VideoCropActivity.start(picker, clip.getPath());
        VideoCropActivity cropScreen = screens.open(VideoCropActivity.class,
                shadowOf(picker).getNextStartedActivity());
        // The preview plays, but no video size (and so no length to cut) is ever reported.
        TextureView preview = (TextureView) cropScreen.findViewById(R.id.video_crop_texture_view);
        // The surface comes up, but the size listener is never fired.
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 1080, 1500);

        tap(cropScreen.findViewById(R.id.video_crop_iv_sure));
        String failed = cropScreen.getString(R.string.upload_image_failed_please_retry);
        // Waits for the failure toast, since the refusal may come after the tap returns.
        Clock.await(() -> failed.equals(ShadowToast.getTextOfLatestToast()), "the refusal");
        assertFalse(cropScreen.isFinishing());
        // No video reached the server: the user's list, page 1, is empty.
        assertEquals(0, app.ok(app.me, "/video/list", "to", app.me.uid, "page_num", 1).getJSONArray("list").size());
    }

    /** The strip spreads its ten frames over a 3 s clip: the second is the frame at 0.3 s, not the first again. */
    @Test
    public void theStripOfAShortClipShowsFramesBetweenWholeSeconds() throws Exception {
        File clip = ShortVideos.mp4File(new File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), "clip.mp4"),
                3000, 544, 960);
        ShadowMediaMetadataRetriever.addMetadata(clip.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 0, Bitmap.createBitmap(27, 48, Bitmap.Config.ARGB_8888));
        // 300 * 1000 µs is 0.3 s, and its width of 36 sets this frame apart from the 27-wide frame
        // at 0.
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 300 * 1000, Bitmap.createBitmap(36, 64, Bitmap.Config.ARGB_8888));
        AppCompatActivity picker = screens.open(AppCompatActivity.class);
        VideoCropActivity.start(picker, clip.getPath());
        VideoCropActivity cropScreen = screens.open(VideoCropActivity.class, shadowOf(picker).getNextStartedActivity());
        RecyclerView strip = (RecyclerView) cropScreen.findViewById(R.id.video_crop_recycler_view);
        // Row 1 is the second frame of the strip: 3000 ms over ten frames is 300 ms apart.
        ImageView secondThumb = (ImageView) Screens.laidOutRow(strip, 1, 4000).findViewById(R.id.video_crop_iv_thumb);
        Clock.await(() -> secondThumb.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) secondThumb.getDrawable()).getBitmap().getWidth() == 36, "the frame at 0.3 s");
    }

    @Test
    public void aSlowDragOfTheStartHandleMovesItAsFarAsTheFinger() throws Exception {
        File clip = ShortVideos.mp4File(new File(RuntimeEnvironment.getApplication().getExternalFilesDir("DCIM"), "slow.mp4"),
                3000, 544, 960);
        AppCompatActivity picker = screens.open(AppCompatActivity.class);
        VideoCropActivity.start(picker, clip.getPath());
        VideoCropActivity cropScreen = screens.open(VideoCropActivity.class,
                shadowOf(picker).getNextStartedActivity());
        VideoSliceSeekBar range = (VideoSliceSeekBar) cropScreen.findViewById(R.id.video_crop_range_slider);
        assertEquals(0, range.getLeftValue());

        // The finger moves 20 pixels, half a pixel an event.
        long down = SystemClock.uptimeMillis();
        // obtain takes down time, event time, action, x, y and meta state; the finger goes down at
        // x = 1.
        range.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 10, 0));
        for (int step = 1; step <= 40; step++) {
            // 40 moves, 8 ms apart and each below one pixel, take x from 1.5 to 21. The handle
            // reaches 20 only if these half-pixel steps add up.
            range.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 8, MotionEvent.ACTION_MOVE, 1 + step * 0.5f, 10, 0));
        }
        // The finger lifts at x = 21, 20 pixels from where it went down.
        range.dispatchTouchEvent(MotionEvent.obtain(down, down + 328, MotionEvent.ACTION_UP, 21, 10, 0));
        assertEquals(20, range.getLeftValue());
    }

    private static ManageVideoAdapter adapter(RecyclerView list) {
        return (ManageVideoAdapter) list.getAdapter();
    }

    /** A tap of the user: one a frame (the screens' click handlers ignore a second in the same frame). */
    private static void tap(View view) {
        // Running the clock 100 ms after each click puts the next tap in a later frame.
        view.performClick();
        Clock.run(100);
    }
}
