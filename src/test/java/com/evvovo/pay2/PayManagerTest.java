package com.evvovo.pay2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.vipmember.VipMemberActivity;
import cn.ixvatra.chat.support.AppTest;

import chatserver.CallApi;
import chatserver.ChatServer;
import chatserver.Store;

import com.android.billingclient.api.PaidGooglePlay;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * The rule billing rests on: only a purchase the server verifies counts. A purchase Google Play
 * reports as paid but whose signature is not the one the server accepts (here signed with another
 * server's key) credits nothing, and the buyer is told.
 */
public class PayManagerTest extends AppTest {

    private ChatServer otherServer;
    private ActivityController<VipMemberActivity> screen;

    @Before
    public void setUp() throws Exception {
        otherServer = ChatServer.start(0);
    }

    @After
    public void tearDown() {
        // screen stays null when the test fails before the VIP screen is built, so there is
        // nothing to wind down then.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        otherServer.stop();
    }

    @Test
    public void aPurchaseTheServerCannotVerifyCreditsNothing() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VipMemberActivity.start(from, 1);
        screen = Robolectric.buildActivity(VipMemberActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        ListView list = (ListView) screen.get().findViewById(R.id.vip_member_lv);
        app.await(() -> list.getChildCount() == CallApi.VIP_ITEMS.size(), "the VIP items");

        PaidGooglePlay.on(otherServer);
        list.getChildAt(0).findViewById(R.id.vip_member_container).performClick();
        app.await(() -> "购买凭证无效 (response: 购买验证失败)".equals(ShadowToast.getTextOfLatestToast()),
                "the refusal told");
        // Lets work still queued after the toast run, so that a late credit would show up in the
        // checks below.
        app.idleFor(300);

        // The user is read from the app's own server, not otherServer, since that is where a
        // verified purchase would be credited.
        Store.User me = app.server.store.users.get(app.me.uid);
        assertEquals(0, me.vipDays());
        assertEquals(View.GONE, screen.get().findViewById(R.id.vip_member_top_layer).getVisibility());
    }
}
