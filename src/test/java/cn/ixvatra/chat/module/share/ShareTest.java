/*
 * Drives the share flow from a web page. setUp loads the server config, makes the QQ package
 * appear installed, binds IPCService in its own process and opens ExWebActivity on the config's
 * InviteFriendsUrl, keeping its WebView. Each test calls JSHost.share from the page with a type,
 * share info and the callback name onShared, waits for ShareActivity, and then reads the last
 * JavaScript evaluated on the WebView; a success is the call javascript:onShared(type,1). The
 * tests cover types 0 to 6, a cover that fails to load for type 4, info without a url, and a
 * result broadcast that does not come from the share flow.
 */
package cn.ixvatra.chat.module.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.ConfigServer;
import cn.ixvatra.chat.bean.ShareResult;
import cn.ixvatra.chat.service.IPCService;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.Device;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.ui.activity.ExWebActivity;
import cn.ixvatra.chat.ui.widgets.ExWebView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A web page shares through JSHost: the share screen gets the share info of my profile
 * from the server and hands it to QQ, Qzone, WeChat (chat, timeline, mini program), Weibo or
 * Facebook; the app's callback of that target reports the outcome, which reaches the page's script.
 */
public class ShareTest extends AppTest {

    private WebView page;

    @Before
    public void setUp() throws Exception {
        app.loadServerConfig();
        Device.install("com.tencent.mobileqq");
        Device.bindInOwnProcess(IPCService.class);
        // A plain activity to start the web screen from, so the started Intent can be read from
        // its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ExWebActivity.start(from, ConfigServer.get().InviteFriendsUrl);
        ExWebActivity web = screens.open(ExWebActivity.class, shadowOf(from).getNextStartedActivity());
        Screens.idle();
        page = ((ExWebView) web.findViewById(R.id.widget_exwebview)).getWebView();
    }

    @Test
    public void myProfileSharedToEachTargetCallsThePageBack() {
        // Seven types, 0 to 6, each with empty info, so the share screen uses my profile's share
        // info.
        for (int type = 0; type <= 6; type++) {
            Screens.callFromPage(page, "JSHost", "share", type, "", "onShared");
            ActivityController<ShareActivity> share = Screens.awaitOpen(app, ShareActivity.class);
            app.await(() -> share.get().isFinishing(), "the share of type " + type);
            assertEquals("分享成功~", ShadowToast.getTextOfLatestToast());
            // On success the page gets the type and 1; for type 3 the call is
            // javascript:onShared(3,1).
            String callback = "javascript:onShared(" + type + ",1)";
            app.await(() -> callback.equals(shadowOf(page).getLastEvaluatedJavascript()), callback);
            // Ends this share screen's lifecycle before the next type opens its own.
            share.pause().stop().destroy();
        }
    }

    @Test
    public void aCoverThatFailsToLoadStillSharesToTheWeChatTimeline() {
        String address = app.server.getAddress();
        // The cover's address names a file the server does not have, while url and title are
        // present.
        String info = "{\"title\":\"小雨\",\"summary\":\"来聊天\",\"url\":\"" + address
                + "/share/1\",\"cover\":\"" + address + "/files/no-such-cover.jpg\"}";
        Screens.callFromPage(page, "JSHost", "share", 4, info, "onShared");
        ActivityController<ShareActivity> share = Screens.awaitOpen(app, ShareActivity.class);
        app.await(() -> share.get().isFinishing(), "the share without its cover");
        String callback = "javascript:onShared(4,1)";
        app.await(() -> callback.equals(shadowOf(page).getLastEvaluatedJavascript()), callback);
        share.pause().stop().destroy();
    }

    @Test
    public void shareInfoWithoutALinkIsRefused() {
        Screens.callFromPage(page, "JSHost", "share", 1, "{\"title\":\"小雨\",\"summary\":\"来聊天\"}", "onShared");
        ActivityController<ShareActivity> share = Screens.awaitOpen(app, ShareActivity.class);
        // Without a url the screen finishes at once, with the parameter error toast.
        assertTrue(share.get().isFinishing());
        assertEquals("分享参数错误!", ShadowToast.getTextOfLatestToast());
        app.idleFor(200);
        // After idling for 200, still nothing has been evaluated on the page.
        assertNull(shadowOf(page).getLastEvaluatedJavascript());
        share.pause().stop().destroy();
    }

    @Test
    public void aShareResultBroadcastByAnotherAppDoesNotCallThePage() {
        ShareResult result = new ShareResult();
        result.method = "onShared";
        result.retCode = 1;
        // The broadcast carries a result naming onShared with code 1, but the page must not be
        // called.
        page.getContext().sendBroadcast(new Intent("ACTION_SHARE_RESULT").putExtra("callback", result));
        Screens.idle();
        assertNull(shadowOf(page).getLastEvaluatedJavascript());
    }
}
