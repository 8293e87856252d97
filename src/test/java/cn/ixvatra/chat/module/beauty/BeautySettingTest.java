package cn.ixvatra.chat.module.beauty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;

import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.ServerTest;

import com.faceunity.wrapper.faceunity;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.evvovo.live.faceunity.FaceUnityManager;
import org.evvovo.live.faceunity.PreferenceUtils;
import org.evvovo.live.faceunity.R;
import org.evvovo.live.faceunity.dialog.BeautyDialog;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The beauty settings outside a call (user centre → BeautySettingActivity): the camera preview
 * runs through the FaceUnity filter, and a slider of the beauty panel changes what the renderer is
 * given for the next frames, and is kept for the next call.
 */
public class BeautySettingTest extends ServerTest {

    private ActivityController<BeautySettingActivity> screen;

    @Before
    public void setUp() throws Exception {
        app = LoggedInApp.signIn(server, "google-beauty");
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    private double rendererValue(String name) {
        return faceunity.fuItemGetParam(FaceUnityManager.getInstance().itemHandles[1], name);
    }

    @Test
    public void aSliderOfTheBeautyPanelChangesWhatTheFilterGivesTheRenderer() {
        screen = Robolectric.buildActivity(BeautySettingActivity.class).setup();

        // The preview's frames go through the filter, which loads the beauty item with the settings.
        app.await(() -> FaceUnityManager.getInstance().itemHandles[1] != 0, "the beauty item");
        app.await(() -> Math.abs(rendererValue("color_level") - 0.5) < 1e-6, "the first settings");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BeautyDialog);
        assertTrue(dialog.isShowing());
        DiscreteSeekBar whiteness = (DiscreteSeekBar) dialog.findViewById(R.id.beauty_id);
        assertNotNull(whiteness);
        assertEquals(50, whiteness.getProgress());

        whiteness.setProgress(80);
        app.await(() -> Math.abs(rendererValue("color_level") - 0.8) < 1e-6, "the new whiteness");
        assertEquals(0.8f, PreferenceUtils.getFloatPref("beauty_white", 0f), 1e-6);
    }
}
