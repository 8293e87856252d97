/*
 * Opens the developers' video screens through the screens helper, clicks their buttons and reads
 * the intents they start from Robolectric's shadow of the screen. The crop button's intent,
 * carrying an empty VIDEO_PATH, is used to open the crop screen itself, which must still be open
 * after the clock is run. The play screen is checked for exactly two buttons with their string
 * resources, and for clicks that start nothing and leave it open.
 */
package cn.ixvatra.chat.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.crop.VideoCropActivity;
import cn.ixvatra.chat.local.CameraFilmActivity;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.Clock;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The developers' screens for the video features. The publish screen opens the
 * crop screen (on no video) and the local video picker; the play screen's buttons do nothing.
 */
public class VideoTestScreensTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        // The storage read permission is granted to the application before each test, so the
        // screens open with it already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Test
    public void thePublishTestScreenOpensTheCropScreenAndThePicker() {
        TestVideoPublishActivity screen = screens.open(TestVideoPublishActivity.class);

        screen.findViewById(R.id.test_video_publish_btn_crop).performClick();
        Intent crop = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("", crop.getStringExtra("VIDEO_PATH"));
        // With no video the crop screen still comes up, with nothing to play.
        VideoCropActivity cropScreen = screens.open(VideoCropActivity.class, crop);
        // Lets the crop screen's scheduled start-up work run before checking that it has not
        // finished itself.
        Clock.run(200);
        assertFalse(cropScreen.isFinishing());

        // Each getNextStartedActivity call consumes one started intent, so the next read returns
        // the picker's start and not the crop screen's.
        screen.findViewById(R.id.test_video_publish_btn_show).performClick();
        assertEquals(CameraFilmActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void thePlayTestScreensButtonsDoNothing() {
        TestVideoPlayActivity screen = screens.open(TestVideoPlayActivity.class);
        // The content view's first child is the layout holding the buttons: play at index 0,
        // browse at index 1.
        ViewGroup buttons = (ViewGroup) screen.findViewById(android.R.id.content);
        ViewGroup layout = (ViewGroup) buttons.getChildAt(0);
        assertEquals(2, layout.getChildCount());
        assertEquals(screen.getString(R.string.test_video_play), ((Button) layout.getChildAt(0)).getText().toString());
        assertEquals(screen.getString(R.string.test_video_browse), ((Button) layout.getChildAt(1)).getText().toString());
        layout.getChildAt(0).performClick();
        layout.getChildAt(1).performClick();
        // Null means neither click started any activity.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertFalse(screen.isFinishing());
    }
}
