package org.evvovo.common.permissions;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;

import cn.ixvatra.chat.module.beauty.BeautySettingActivity;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.support.ServerTest;

import org.evvovo.live.faceunity.dialog.BeautyDialog;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * Under the real MainApplication: the beauty settings ask for the camera through
 * PermissionActivity; the user's refusal reaches the screen's denied branch (it closes), a consent
 * its granted one (the beauty panel shows).
 */
public class PermissionRequestTest extends ServerTest {

    @Test
    public void aRefusedCameraClosesTheBeautyScreenAndAnAllowedOneShowsItsPanel() throws Exception {
        app = LoggedInApp.signIn(server, "google-permissions");
        BeautySettingActivity refused = screens.open(BeautySettingActivity.class);
        answer(PackageManager.PERMISSION_DENIED);
        assertTrue(refused.isFinishing());

        BeautySettingActivity allowed = screens.open(BeautySettingActivity.class);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        answer(PackageManager.PERMISSION_GRANTED);
        assertFalse(allowed.isFinishing());
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel instanceof BeautyDialog && panel.isShowing());
    }

    /** The permission screen the app opened asks Android, and the user answers. */
    private void answer(int result) {
        PermissionActivity asking = screens.open(PermissionActivity.class, Screens.takeStarted(PermissionActivity.class));
        ShadowActivity.PermissionsRequest request = shadowOf(asking).getLastRequestedPermission();
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{result});
        assertTrue(asking.isFinishing());
        Screens.idle();
    }
}
