package cn.ixvatra.chat.module.home.dialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.home.HomeActivity;
import cn.ixvatra.chat.module.vipmember.VipMemberActivity;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.Screens;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * Job M7: the operator's notice (IM subtype 71) pops up over Home as HomeNotifyDialog, whose
 * picture opens the notice's link through the app's router.
 */
public class HomeNotifyDialogTest extends AppTest {

    @Test
    public void theServersNoticePopsUpOverHomeAndItsPictureOpensTheLink() throws Exception {
        screens.open(HomeActivity.class);
        app.postRaw("/im/notice", "uid", app.me.uid, "subtype", 71, "msg", "充值享八折", "link", "oneshow://vip",
                "image", app.server.getAddress() + "/files/notice.png");
        app.await(() -> ShadowDialog.getLatestDialog() instanceof HomeNotifyDialog
                && ShadowDialog.getLatestDialog().isShowing(), "the notice over Home");

        Dialog notice = ShadowDialog.getLatestDialog();
        notice.findViewById(R.id.dialog_notify_iv_logo).performClick();
        assertFalse(notice.isShowing());
        assertNotNull("the link opened the VIP page", Screens.takeStarted(VipMemberActivity.class));
    }
}
