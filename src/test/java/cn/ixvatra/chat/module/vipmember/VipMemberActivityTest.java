/*
 * Drives the VIP membership screen against the server that AppTest starts. The screen is opened
 * through its own start helper, and the test waits until the list shows one row per server item
 * before checking the first row's labels. It then switches paid billing on and clicks that row.
 * The purchase is then checked four ways: the server's user record, the screen's days label and
 * top layer, the cached local user, and the success toast. The controller field is shared with
 * tearDown, so a screen that was built is taken down even after a failed assertion.
 */
package cn.ixvatra.chat.module.vipmember;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.user.LocalUser;
import cn.ixvatra.chat.support.AppTest;

import chatserver.CallApi;
import chatserver.Store;

import com.android.billingclient.api.PaidGooglePlay;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The VIP screen lists the server's membership items; a buyer who pays (Google Play's
 * test-only paid switch) gets the item's months added, as the server and the screen show.
 */
public class VipMemberActivityTest extends AppTest {

    /**
     * Set only once the screen is built; it stays null if the test fails before that, which
     * tearDown checks.
     */
    private ActivityController<VipMemberActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            // Takes the screen through pause, stop and destroy in device order; JUnit runs this
            // before AppTest.stopApp stops the app.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void listsTheItemsAndAPaidItemAddsItsMonths() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VipMemberActivity.start(from, 1);
        // The start helper only fires an intent from the plain activity; taking that intent back
        // keeps whatever start put in it, here from the argument 1, for the screen built from it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        screen = Robolectric.buildActivity(VipMemberActivity.class, intent).setup();
        VipMemberActivity vip = screen.get();
        ListView list = (ListView) vip.findViewById(R.id.vip_member_lv);
        // The list fills from a server call, so the test polls until the adapter is set and one
        // child is laid out per entry of CallApi.VIP_ITEMS.
        app.await(() -> list.getAdapter() != null && list.getChildCount() == CallApi.VIP_ITEMS.size(), "the VIP items");
        CallApi.VipItem first = CallApi.VIP_ITEMS.get(0);
        View row = list.getChildAt(0);
        assertEquals("1个月VIP会员", ((TextView) row.findViewById(R.id.vip_member_tv_title)).getText().toString());
        assertEquals("9.99 USD", ((TextView) row.findViewById(R.id.vip_member_tv_price)).getText().toString());
        assertEquals(View.GONE, vip.findViewById(R.id.vip_member_top_layer).getVisibility());

        // The server's record of the signed-in user, fetched before the purchase and read again
        // after it.
        Store.User me = app.server.store.users.get(app.me.uid);
        // Must come before the click, so the billing flow the click starts ends in a payment.
        PaidGooglePlay.on(app.server);
        row.findViewById(R.id.vip_member_container).performClick();
        TextView days = (TextView) vip.findViewById(R.id.vip_member_tv_days);
        app.await(() -> "30天".equals(days.getText().toString()), "the VIP days");
        // The first item's months at 30 days each; with the label showing 30 days, that item is
        // one month, so 1 * 30 = 30.
        assertEquals(first.month() * 30, me.vipDays());
        assertEquals(View.VISIBLE, vip.findViewById(R.id.vip_member_top_layer).getVisibility());
        assertEquals(30, LocalUser.get().getDays());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(app.server.store.users.get(app.me.uid).vipUntil > System.currentTimeMillis());
    }
}
