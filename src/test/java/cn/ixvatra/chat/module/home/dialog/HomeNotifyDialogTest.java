/*
 * Both tests post an IM notice of subtype 71, carrying a link and an image served by the test
 * server, and wait for a HomeNotifyDialog to be showing. They then tap its picture and check which
 * activity the router started. The second test keeps Home paused and stopped while the first
 * notice arrives, records it from the event bus, and resumes Home before posting a newer one. This
 * checks that only the newer notice's link opens.
 */
package cn.ixvatra.chat.module.home.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Dialog;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.home.HomeActivity;
import cn.ixvatra.chat.module.vipmember.VipMemberActivity;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.BusRecorder;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.ui.activity.MyAccountActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The operator's notice (IM subtype 71) pops up over Home as HomeNotifyDialog, whose
 * picture opens the notice's link through the app's router.
 */
public class HomeNotifyDialogTest extends AppTest {

    @Test
    public void theServersNoticePopsUpOverHomeAndItsPictureOpensTheLink() throws Exception {
        // Home is opened and resumed, so the notice can pop up at once.
        screens.open(HomeActivity.class);
        app.postRaw("/im/notice", "uid", app.me.uid, "subtype", 71, "msg", "充值享八折", "link", "oneshow://vip",
                "image", app.server.getAddress() + "/files/notice.png");
        // Waiting for both the dialog type and its showing state avoids acting on a dialog that
        // was created but not yet shown.
        app.await(() -> ShadowDialog.getLatestDialog() instanceof HomeNotifyDialog
                && ShadowDialog.getLatestDialog().isShowing(), "the notice over Home");

        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.dialog_notify_iv_logo).performClick();
        // Tapping the picture also dismisses the dialog.
        assertFalse(notice.isShowing());
        assertNotNull("the link opened the VIP page", Screens.takeStarted(VipMemberActivity.class));
    }

    /** A notice that came while Home was hidden gives way to a newer one: Home pops up the newest. */
    @Test
    public void aNewerNoticeReplacesOneThatCameWhileHomeWasHidden() throws Exception {
        // The recorder makes the notice event visible while no dialog can be shown.
        BusRecorder bus = new BusRecorder().register();
        try {
            ActivityController<HomeActivity> home = screens.controller(HomeActivity.class, null);
            // Home is paused and stopped, so the first notice arrives while it is hidden.
            home.pause().stop();
            app.postRaw("/im/notice", "uid", app.me.uid, "subtype", 71, "msg", "充值有礼", "link", "oneshow://charge",
                    "image", app.server.getAddress() + "/files/notice.png");
            // Exactly one notice event confirms that the hidden Home received the first notice
            // before it comes back.
            app.await(() -> bus.get("EVENT_NOTIFY_DIALOG").size() == 1, "the notice while Home is hidden");
            home.restart().resume();
            app.postRaw("/im/notice", "uid", app.me.uid, "subtype", 71, "msg", "充值享八折", "link", "oneshow://vip",
                    "image", app.server.getAddress() + "/files/notice.png");
            app.await(() -> ShadowDialog.getLatestDialog() instanceof HomeNotifyDialog
                    && ShadowDialog.getLatestDialog().isShowing(), "the newer notice over Home");

            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_notify_iv_logo).performClick();
            assertNotNull("the newer notice's link opened", Screens.takeStarted(VipMemberActivity.class));
            // The older notice's page was never started, so only the newer notice led anywhere.
            assertNull(Screens.takeStarted(MyAccountActivity.class));
        } finally {
            bus.unregister();
        }
    }
}
