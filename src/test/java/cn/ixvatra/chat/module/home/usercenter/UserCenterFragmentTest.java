package cn.ixvatra.chat.module.home.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.module.assess.ui.AssessActivity;
import cn.ixvatra.chat.module.complaint.ComplaintActivity;
import cn.ixvatra.chat.module.home.HomeScreen;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.Device;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.ui.activity.ExWebActivity;
import cn.ixvatra.chat.utils.common.ResUtils;

import chatserver.Store;

import java.awt.Color;
import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * From the user centre tab (as Home's fourth tab holds it): it shows my
 * profile as the server has it; a gallery or camera photo, cut on the app's crop screen, becomes
 * my avatar through OSS and the server, and stays "in audit" as the server says (a picture the
 * crop screen can't read is refused); the reviews item opens my reviews when I am an anchor and
 * the complaint screen otherwise; the authentication item opens its web page.
 */
public class UserCenterFragmentTest extends AppTest {

    private Store.User me;
    private HomeScreen home;
    private UserCenterFragment tab;

    @Before
    public void setUp() throws Exception {
        app.loadServerConfig();
        me = app.server.store.users.get(app.me.uid);
        me.nickname = "小雨";
        me.signature = "爱笑的女孩";
        me.age = 22;
    }

    private void openTab() {
        home = HomeScreen.openTab(app, 3);
        tab = home.tab();
        app.await(() -> "小雨".equals(text(R.id.user_center_tv_nickname)), "my profile");
    }

    private String text(int id) {
        return ((TextView) tab.getView().findViewById(id)).getText().toString();
    }

    private String itemTitle(int id) {
        return ((TextView) tab.getView().findViewById(id).findViewById(R.id.setting_item_tv_title)).getText().toString();
    }

    @Test
    public void theTabShowsMyProfileAndItsNewFans() throws Exception {
        openTab();
        assertEquals(ResUtils.getStringFormat(R.string.user_center_format_id, app.me.uid), text(R.id.user_center_tv_id));
        assertEquals("爱笑的女孩", text(R.id.user_center_tv_sign));
        assertEquals("0", text(R.id.user_center_tv_fanscnt));
        assertEquals(View.GONE, tab.getView().findViewById(R.id.user_center_tv_count).getVisibility());
        assertEquals("爱笑的女孩", LocalUser.get().getSignature());
        assertEquals(22, LocalUser.get().age);

        // Someone follows me; the next load counts one new fan.
        LoggedInApp.User fan = app.register("google-fan");
        app.ok(fan, "/attention", "tuid", app.me.uid);
        tab.refreshData();
        app.await(() -> "1".equals(text(R.id.user_center_tv_fanscnt)), "the new fan");
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.user_center_tv_count).getVisibility());
        assertEquals("+1", text(R.id.user_center_tv_count));
    }

    @Test
    public void aGalleryOrCameraPhotoCroppedAndUploadedBecomesMyAvatarInAudit() throws Exception {
        Device.setUp();
        File photo = Device.takePhoto("portrait", new Color(0xE0, 0x60, 0x90), 1200, 1600);
        openTab();
        View audit = tab.getView().findViewById(R.id.user_center_tv_audit);
        assertEquals(View.GONE, audit.getVisibility());

        home.tap(R.id.user_center_iv_logo);
        home.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_tv_album));
        Device.pickFromGallery(home.activity, photo);
        Device.crop(home.activity, crop -> home.tap(crop.findViewById(R.id.base_action_tv_right)));

        // The crop screen's square, kept within 1080 x 1080, is the picture the server holds.
        app.await(() -> me.head != null, "the new avatar on the server");
        assertEquals("1080x1080", Device.storedPictureSize(app.server, me.head));
        assertEquals(me.head, LocalUser.get().getHead());
        app.await(() -> audit.getVisibility() == View.VISIBLE, "the audit label");

        // The server keeps the head in audit: a reload shows it so.
        tab.refreshData();
        app.idleFor(300);
        assertEquals(View.VISIBLE, audit.getVisibility());

        // A camera photo goes the same way.
        String galleryHead = me.head;
        home.tap(R.id.user_center_iv_logo);
        home.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_tv_camera));
        Device.takeWithCamera(home.activity, Color.ORANGE);
        Device.crop(home.activity, crop -> home.tap(crop.findViewById(R.id.base_action_tv_right)));
        app.await(() -> !galleryHead.equals(me.head), "the camera photo on the server");
        assertEquals("480x480", Device.storedPictureSize(app.server, me.head));

        // Backing out of the gallery afterwards opens nothing else.
        shadowOf(home.activity).clearNextStartedActivities();
        home.tap(R.id.user_center_iv_logo);
        home.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_tv_album));
        shadowOf(home.activity).receiveResult(Device.startedForResult(home.activity, 1).intent, Activity.RESULT_CANCELED, null);
        app.idleFor(300);
        assertNull(shadowOf(home.activity).getNextStartedActivityForResult());
    }

    @Test
    public void aPictureTheCropScreenCantReadIsRefusedAndTheAvatarStays() throws Exception {
        Device.setUp();
        openTab();
        home.tap(R.id.user_center_iv_logo);
        home.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_photo_tv_album));
        // The gallery hands over a photo deleted since.
        Device.pickFromGallery(home.activity, new File(Environment.getExternalStorageDirectory(), "DCIM/gone.jpg"));
        Device.crop(home.activity, crop -> { });
        assertEquals(ResUtils.getString(R.string.image_crop_failed), ShadowToast.getTextOfLatestToast());
        app.idleFor(300);
        assertNull(me.head);
    }

    @Test
    public void theReviewsItemOpensMyReviewsAsAnAnchorAndTheComplaintScreenOtherwise() {
        // A woman is an anchor on the server.
        openTab();
        assertEquals(ResUtils.getString(R.string.usercenter_item_assess_title), itemTitle(R.id.user_center_item_assess));
        home.tap(R.id.user_center_item_assess);
        Intent reviews = shadowOf(home.activity).getNextStartedActivity();
        assertEquals(AssessActivity.class.getName(), reviews.getComponent().getClassName());
        assertEquals(app.me.uid, reviews.getLongExtra("EXTRA_UID", 0));

        me.sex = 1;
        tab.refreshData();
        app.await(() -> ResUtils.getString(R.string.usercenter_item_complaint_title).equals(itemTitle(R.id.user_center_item_assess)),
                "the complaint item");
        home.tap(R.id.user_center_item_assess);
        Intent complaint = shadowOf(home.activity).getNextStartedActivity();
        assertEquals(ComplaintActivity.class.getName(), complaint.getComponent().getClassName());
    }

    /** From the tab: the call switch turns calls off, and once the server took that, on again. */
    @Test
    public void theCallSwitchTurnsCallsOffAndOnAgain() {
        openTab();
        Switch calls = (Switch) tab.getView().findViewById(R.id.setting_item_attention_switch);
        assertTrue(calls.isChecked());
        home.tap(calls);
        app.await(() -> !me.acceptCalls, "calls off on the server");
        app.await(calls::isEnabled, "the switch to take the next tap");
        home.tap(calls);
        app.await(() -> me.acceptCalls, "calls on again on the server");
    }

    @Test
    public void theAuthenticationItemOpensItsPage() {
        openTab();
        home.tap(R.id.user_center_item_auth);
        Intent page = shadowOf(home.activity).getNextStartedActivity();
        assertNotNull(page);
        assertEquals(ExWebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(AppConfig.WEB_AUTH, page.getStringExtra("EXTRA_WEB_URL"));
    }
}
