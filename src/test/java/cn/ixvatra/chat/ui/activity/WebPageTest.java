/*
 * Drives the invite page end to end. Setup loads the server config, prepares the device and binds
 * the IPC service before any screen opens. The test then taps into the page and checks the URL it
 * loaded. It calls the page's JSHost methods one at a time and checks what each returns. It
 * follows the poster save to its media-scan broadcast and the saved bytes, and the screenshot
 * request to the permission activity and the cancel that ends it. lastBroadcast lets the poster
 * wait poll for a broadcast before any has been sent.
 */
package cn.ixvatra.chat.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.home.HomeScreen;
import cn.ixvatra.chat.module.screenshots.ScreenShotsActivity;
import cn.ixvatra.chat.service.IPCService;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.Device;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.ui.widgets.ExWebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The invite page, opened from the user centre, uses the app through JSHost, which hands
 * each call to the app's IPC service (its own process on a phone): it reads the signed-in user,
 * the app's version and the phone's language (Traditional Chinese here), saves its poster to the
 * gallery and asks for a screenshot, which asks the user to let the screen be captured.
 */
@Config(qualifiers = "zh-rTW")
public class WebPageTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        // The page address asserted later is built from this same server's address, so the config
        // is loaded before anything opens.
        app.loadServerConfig();
        Device.setUp();
        // Bound before the page opens, so the bridge calls have the service to reach.
        Device.bindInOwnProcess(IPCService.class);
    }

    @Test
    public void theInvitePageReadsTheUserSavesItsPosterAndAsksForAScreenshot() throws Exception {
        Application phone = RuntimeEnvironment.getApplication();
        // Tab index 3 holds the plan entry; tapping it starts ExWebActivity, whose intent the next
        // line takes from the started activities and opens.
        HomeScreen.openTab(app, 3).tap(R.id.user_center_item_plan);
        ExWebActivity web = screens.open(ExWebActivity.class, Screens.takeStarted(ExWebActivity.class));
        // Lets the queued work run so the WebView has been asked to load before its last URL is
        // read.
        Screens.idle();
        WebView page = ((ExWebView) web.findViewById(R.id.widget_exwebview)).getWebView();
        assertEquals(app.server.getAddress() + "/app/invite.html", shadowOf(page).getLastLoadedUrl());

        // getUserInfo answers with a JSON string, so it is cast and parsed before its uid and
        // token are compared with the signed-in user.
        JSONObject user = JSON.parseObject((String) Screens.callFromPage(page, "JSHost", "getUserInfo"));
        assertEquals(app.me.uid, user.getLongValue("uid"));
        assertEquals(app.me.login.getString("token"), user.getString("token"));
        assertEquals("1.9.3", Screens.callFromPage(page, "JSHost", "getVersionName"));
        assertEquals(1, Screens.callFromPage(page, "JSHost", "getLangType"));

        Screens.callFromPage(page, "JSHost", "savePhoto", app.server.getAddress() + "/files/invite_poster.png");
        // Until the scan broadcast is sent, lastBroadcast may return an empty Intent whose action
        // is null; the constant-first equals then gives false and the wait keeps polling.
        app.await(() -> Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(lastBroadcast(phone).getAction()),
                "the gallery told of the saved poster");
        assertEquals(phone.getString(R.string.notify_save_image_success), ShadowToast.getTextOfLatestToast());
        Intent scan = lastBroadcast(phone);
        // The scanned file's path comes from the broadcast's data URI; its bytes must equal the
        // poster the server holds.
        assertArrayEquals(app.server.files.get("invite_poster.png"), Files.readAllBytes(new File(scan.getData().getPath()).toPath()));

        Screens.callFromPage(page, "JSHost", "screenShots");
        ScreenShotsActivity capture = Screens.awaitOpen(app, ScreenShotsActivity.class).get();
        // The capture activity asks for the permission with request code 1001; its intent is what
        // the result is answered against.
        Intent ask = Device.startedForResult(capture, 1001).intent;
        assertTrue(ask.getComponent().getClassName(), ask.getComponent().getClassName().contains("MediaProjectionPermission"));
        // Answering RESULT_CANCELED stands for the user refusing the capture, after which the
        // activity must be finishing.
        shadowOf(capture).receiveResult(ask, Activity.RESULT_CANCELED, null);
        assertTrue(capture.isFinishing());
    }

    private static Intent lastBroadcast(Application phone) {
        List<Intent> sent = shadowOf(phone).getBroadcastIntents();
        // An empty list gives a fresh Intent rather than null, so callers can read its action
        // without a check.
        return sent.isEmpty() ? new Intent() : sent.get(sent.size() - 1);
    }
}
