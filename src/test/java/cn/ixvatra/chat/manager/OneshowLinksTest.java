/*
 * Drives the app's oneshow: links from three entry points and checks which screen each one starts.
 * Each test registers users on the test server, opens screens through Screens, then pulls the
 * started intent with Screens.takeStarted, which yields null when that screen was not started.
 * setUp runs before every test, so each test starts with the server config loaded and IPCService
 * bound. The web-page test walks a table of link, screen and optional extra. The splash test
 * resolves a browsable link through the package manager. The broadcast test checks that a link
 * sent by broadcast starts nothing.
 */
package cn.ixvatra.chat.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.home.HomeActivity;
import cn.ixvatra.chat.module.home.message.feedback.CustomerServiceActivity;
import cn.ixvatra.chat.module.invitation.InvitationActivity;
import cn.ixvatra.chat.module.live.room.LivePlayActivity;
import cn.ixvatra.chat.module.live.room.LivePushActivity;
import cn.ixvatra.chat.module.otherpage.UserPageActivity;
import cn.ixvatra.chat.module.schema.SchemeProxyActivity;
import cn.ixvatra.chat.module.useralbum.ManageAlbumActivity;
import cn.ixvatra.chat.module.usermodify.UserEditActivity;
import cn.ixvatra.chat.module.vipmember.VipMemberActivity;
import cn.ixvatra.chat.service.IPCService;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.Device;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.ui.activity.ExWebActivity;
import cn.ixvatra.chat.ui.activity.FollowFansActivity;
import cn.ixvatra.chat.ui.activity.MessageUserActivity;
import cn.ixvatra.chat.ui.activity.MyAccountActivity;
import cn.ixvatra.chat.ui.activity.NickEditActivity;
import cn.ixvatra.chat.ui.activity.SplashActivity;
import cn.ixvatra.chat.ui.widgets.ExWebView;
import cn.ixvatra.chat.videoplay.VideoPlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's own links (the oneshow: scheme). A link in a web page reaches Home, which
 * opens the screen of the link's host; the scheme proxy (banners, links from other apps) routes
 * the call screen's link through ARouter; a link while Home isn't running goes through the
 * splash screen, and Home opens it once there.
 */
public class OneshowLinksTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        // Both steps run before each test, ahead of any screen the test opens.
        app.loadServerConfig();
        Device.bindInOwnProcess(IPCService.class);
    }

    /**
     * Each host of a link in a web page, the screen it opens and (where the link carries one) the
     * extra that screen is given.
     */
    @Test
    @SuppressWarnings("unchecked")
    public void eachLinkOpensItsScreen() throws Exception {
        // Her uid is put into the userinfo, im and vedio links and is the value EXTRA_UID must
        // carry.
        LoggedInApp.User her = app.register("google-her");
        // The page is served by the test server; it is both the web screen's start page and the
        // url encoded into openurl, verify and externurl, so the expected EXTRA_WEB_URL is this
        // same string.
        String page = app.server.getAddress() + "/app/user_norm.html";
        // Each row is the host with its query, the screen class, then optionally the extra key and
        // its expected value; rows of length two only check that the screen starts. The homepage
        // row expects the boxed Integer 2, so the extra must be put as an int for assertEquals to
        // pass.
        Object[][] links = {
                {"openurl?url=" + Uri.encode(page), ExWebActivity.class, "EXTRA_WEB_URL", page},
                {"verify?web_auth=" + Uri.encode(page), ExWebActivity.class, "EXTRA_WEB_URL", page},
                {"splash", SplashActivity.class},
                {"userinfo?uid=" + her.uid, UserPageActivity.class, "EXTRA_UID", her.uid},
                {"homepage?type=2", HomeActivity.class, "HOME_EXTRA_TYPE", 2},
                {"im?uid=" + her.uid + "&nickname=her", MessageUserActivity.class},
                {"moduser", UserEditActivity.class},
                {"charge", MyAccountActivity.class},
                {"feedback", CustomerServiceActivity.class},
                {"vedio?uid=" + her.uid, LivePlayActivity.class},
                {"vip", VipMemberActivity.class},
                {"invitation", InvitationActivity.class},
                {"modimg", ManageAlbumActivity.class},
                {"followfans?type=1", FollowFansActivity.class},
                {"video?vid=v1", VideoPlayActivity.class},
                {"signature", NickEditActivity.class},
        };
        // Home is running before any link is followed; the splash test covers the case where it is
        // not.
        HomeActivity home = screens.open(HomeActivity.class);
        ExWebActivity.start(home, page);
        // The web screen is built from the intent ExWebActivity.start produced, so it carries the
        // page url.
        ExWebActivity web = screens.open(ExWebActivity.class, Screens.takeStarted(ExWebActivity.class));
        // Idling lets the page load before links are followed in it.
        Screens.idle();
        WebView view = ((ExWebView) web.findViewById(R.id.widget_exwebview)).getWebView();
        // Links are followed one after another in the same WebView, with an idle after each so the
        // screen is started before the loop looks for it.
        for (Object[] link : links) {
            Screens.followLink(view, "oneshow://" + link[0]);
            Screens.idle();
            Intent opened = Screens.takeStarted((Class<? extends Activity>) link[1]);
            assertNotNull(link[0] + " opens " + ((Class<?>) link[1]).getSimpleName(), opened);
            // Index 2 is the extra's key and index 3 its value; shorter rows skip this check.
            if (link.length > 2) {
                // assertEquals compares with equals, so "userinfo" must put the uid with the same
                // boxed type as her.uid.
                assertEquals(link[0].toString(), link[3], opened.getExtras().get((String) link[2]));
            }
        }
        // a page outside the app goes to the phone's browser
        Screens.followLink(view, "oneshow://externurl?url=" + Uri.encode(page));
        // externurl must not open an app screen; the next started activity of the whole
        // application is checked instead.
        Screens.idle();
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // The link carried the page encoded with Uri.encode; the browser intent must hold it
        // decoded, equal to Uri.parse of the page.
        assertEquals(Uri.parse(page), browser.getData());

        // a banner's link to the call screen goes through the scheme proxy and the router
        SchemeProxyActivity.dispatchUri(home, Uri.parse("oneshow://anchor"));
        // dispatchUri only starts the proxy; building it from the taken intent is what runs the
        // proxy's own handling.
        screens.open(SchemeProxyActivity.class, Screens.takeStarted(SchemeProxyActivity.class));
        // The call screen is polled with app.await rather than taken once after an idle, so a
        // start that comes later is still seen.
        app.await(() -> Screens.takeStarted(LivePushActivity.class) != null, "the call screen");
    }

    @Test
    public void aLinkWhileHomeIsNotRunningGoesThroughTheSplash() throws Exception {
        LoggedInApp.User her = app.register("google-her");
        // With CATEGORY_BROWSABLE the package manager resolves the intent as it would a link from
        // a browser.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("oneshow://userinfo?uid=" + her.uid))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo handler = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        // This checks that the manifest maps a browsable oneshow link to the proxy.
        assertEquals(SchemeProxyActivity.class.getName(), handler.activityInfo.name);
        // The intent is copied with an explicit class, so the proxy gets exactly the resolved
        // link's data.
        SchemeProxyActivity proxy = screens.open(SchemeProxyActivity.class,
                new Intent(link).setClassName(handler.activityInfo.packageName, handler.activityInfo.name));
        // The proxy finishes at once after passing the link on.
        assertTrue(proxy.isFinishing());
        Intent splash = Screens.takeStarted(SplashActivity.class);
        // The splash intent must carry the link's uri unchanged, since Home later reads it from
        // there.
        assertEquals(link.getData(), splash.getData());

        // the splash screen's countdown opens Home with the link it was given (SplashActivityTest);
        // Home opens the link's screen
        screens.open(HomeActivity.class, new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)
                .setData(splash.getData()));
        Intent profile = Screens.takeStarted(UserPageActivity.class);
        assertNotNull("the linked profile is opened", profile);
        // A missing extra yields the default -1, which never equals a registered uid, so this also
        // fails when the uid was not put as a long.
        assertEquals(her.uid, profile.getLongExtra("EXTRA_UID", -1));
    }

    @Test
    public void aLinkBroadcastByAnotherAppOpensNothing() throws Exception {
        HomeActivity home = screens.open(HomeActivity.class);
        // A broadcast with the ACTION_WEB action and a oneshow link in EXTRA_WEB, sent from Home's
        // own context.
        home.sendBroadcast(new Intent("ACTION_WEB").putExtra("EXTRA_WEB", "oneshow://charge"));
        Screens.idle();
        // Null means no recharge screen was started by the broadcast.
        assertNull(Screens.takeStarted(MyAccountActivity.class));
    }
}
