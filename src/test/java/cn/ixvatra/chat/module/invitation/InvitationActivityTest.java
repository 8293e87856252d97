package cn.ixvatra.chat.module.invitation;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.ConfigServer;
import cn.ixvatra.chat.module.home.HomeActivity;
import cn.ixvatra.chat.module.share.ShareActivity;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.ui.activity.ExWebActivity;
import cn.ixvatra.chat.ui.widgets.ExWebView;

import org.junit.Before;
import org.junit.Test;

/**
 * From Home's "me" page the invite item opens the server's invite page; its link
 * oneshow://invitation reaches Home's router and opens the invitation screen, which shows what the
 * invitations earned and, for a share to WeChat, claims the server's reward once.
 */
public class InvitationActivityTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        app.loadServerConfig();
    }

    @Test
    public void theInvitePagesLinkOpensTheInvitationScreenWhichClaimsTheShareRewardOnce() throws Exception {
        // A friend signed up with my invite code.
        app.server.store.users.get(app.register("google-friend").uid).shareCode = String.valueOf(app.me.uid);
        HomeActivity home = screens.open(HomeActivity.class);
        home.findViewById(R.id.table_home_radio_me).performClick();
        Screens.idle();
        View plan = home.findViewById(R.id.user_center_item_plan);
        assertEquals(View.VISIBLE, plan.getVisibility());
        plan.performClick();
        Intent page = Screens.takeStarted(ExWebActivity.class);
        assertEquals(ConfigServer.get().InviteFriendsUrl, page.getStringExtra("EXTRA_WEB_URL"));
        ExWebActivity web = screens.open(ExWebActivity.class, page);

        // The page's link, tapped.
        WebView view = ((ExWebView) web.findViewById(R.id.widget_exwebview)).getWebView();
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "oneshow://invitation");
        Intent[] opened = new Intent[1];
        app.await(() -> (opened[0] = Screens.takeStarted(InvitationActivity.class)) != null, "the invitation screen");
        InvitationActivity invitation = screens.open(InvitationActivity.class, opened[0]);
        TextView coins = (TextView) invitation.findViewById(R.id.invitation_tv_count);
        app.await(() -> "已成功邀请1人".contentEquals(((TextView) invitation.findViewById(R.id.invitation_tv_people)).getText()),
                "the invitations so far");
        assertEquals("0", coins.getText().toString());

        // Shared to WeChat twice: the reward is paid for the first share only.
        for (int share = 0; share < 2; share++) {
            invitation.findViewById(R.id.invitation_tv_wechat).performClick();
            Intent[] started = new Intent[1];
            app.await(() -> (started[0] = Screens.takeStarted(ShareActivity.class)) != null, "the share");
            ShareActivity wechat = screens.open(ShareActivity.class, started[0]);
            app.await(wechat::isFinishing, "the share to WeChat");
            app.await(() -> "50".contentEquals(coins.getText()), "the reward on the screen");
            app.drawFrames();
        }
        app.idleFor(300);
        assertEquals("50", coins.getText().toString());
        assertEquals(50, app.server.store.users.get(app.me.uid).balance);
    }
}
