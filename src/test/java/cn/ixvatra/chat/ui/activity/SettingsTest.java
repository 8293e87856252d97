/*
 * Checks the settings and about screens on a signed-in app whose server config setUp loads first,
 * since the norms page URL comes from it. Every tap goes through tap(), which idles the main
 * looper before and after the click, so each click lands on a frame of its own and its posted work
 * has run before the next assertion. The web pages are checked through the ExWebActivity intent
 * each screen started, read by webPage(). The debug-switch test changes the static
 * AppConfig.MODEL_ONLINE and puts it back in finally, so later tests see the original value.
 */
package cn.ixvatra.chat.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Switch;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.ConfigServer;
import cn.ixvatra.chat.config.AppConfig;
import cn.ixvatra.chat.module.login.LoginActivity;
import cn.ixvatra.chat.support.AppTest;
import cn.ixvatra.chat.support.Screens;

import chatserver.Store;

import com.google.firebase.analytics.LoggedEvents;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * From the settings: the call ring switch, the cache, the user norms, the about
 * page with its version and agreement; the about logo that switches a debug build to the production
 * servers; a tap reported to the analytics service.
 */
public class SettingsTest extends AppTest {

    @Before
    public void setUp() throws Exception {
        app.loadServerConfig();
    }

    @Test
    public void theSettingsSwitchTheRingOffClearTheCacheAndOpenTheNormsAndAbout() throws Exception {
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.tmp");
        // 3072 zero bytes are 3 × 1024, which the screen shows as "3.00KB".
        Files.write(cached.toPath(), new byte[3072]);
        SettingActivity.start(RuntimeEnvironment.getApplication());
        SettingActivity settings = screens.open(SettingActivity.class, Screens.takeStarted(SettingActivity.class));
        assertEquals("3.00KB", cacheSize(settings));

        Switch ring = (Switch) settings.findViewById(R.id.setting_item_audio_switch);
        assertTrue(ring.isChecked());
        tap(ring);
        // The ring starts on, and one tap turns it off in the stored config, not just on the
        // switch.
        assertFalse(ConfigServer.getSwitchAudioState());

        tap(settings.findViewById(R.id.setting_item_clear_cache));
        // Clearing only happens after the dialog fragment tagged "CacheClear" is confirmed, and
        // then the file is gone and the size reads "0KB".
        Screens.tapInDialogFragment(settings.getSupportFragmentManager(), "CacheClear", R.id.dialog_tv_ok);
        assertFalse(cached.exists());
        assertEquals("0KB", cacheSize(settings));

        tap(settings.findViewById(R.id.setting_item_norm));
        // The norms open the URL from the server config that setUp loaded.
        assertEquals(ConfigServer.get().userNorm, webPage(settings));

        tap(settings.findViewById(R.id.setting_item_about));
        AboutActivity about = screens.open(AboutActivity.class, shadowOf(settings).getNextStartedActivity());
        assertEquals("v1.9.3", Screens.text(about.getWindow().getDecorView(), R.id.about_tv_version));
        tap(about.findViewById(R.id.about_item_rule));
        assertEquals(AppConfig.WEB_AGREEMENT, webPage(about));
    }

    @Test
    public void theLogoTappedEightTimesSwitchesADebugBuildToTheProductionServers() {
        // MODEL_ONLINE is static and shared across tests, so its value is saved here and restored
        // in finally.
        boolean online = AppConfig.MODEL_ONLINE;
        AppConfig.MODEL_ONLINE = false;
        try {
            Store.User me = app.server.store.users.get(app.me.uid);
            AboutActivity about = screens.open(AboutActivity.class);
            View logo = about.findViewById(R.id.about_iv_logo);
            for (int i = 0; i < 7; i++) {
                tap(logo);
            }
            // Seven taps must leave the servers unchanged; only the eighth switches them.
            assertFalse(AppConfig.MODEL_ONLINE);
            tap(logo);
            assertTrue(AppConfig.MODEL_ONLINE);
            // Switching the servers signs the user out, which the server shows by clearing the
            // token, and then the login screen opens.
            app.await(() -> me.token == null, "the logout");
            assertNotNull(Screens.takeStarted(LoginActivity.class));

            // production servers already: the taps do nothing
            for (int i = 0; i < 8; i++) {
                tap(logo);
            }
            assertNull(Screens.takeStarted(LoginActivity.class));
        } finally {
            AppConfig.MODEL_ONLINE = online;
        }
    }

    @Test
    public void aTapReachesTheAnalyticsServiceWithItsParameter() {
        // Events already logged by earlier tests are counted first, so the new event is the one at
        // index before.
        int before = LoggedEvents.named("click_about_us").size();
        SettingActivity settings = screens.open(SettingActivity.class);
        tap(settings.findViewById(R.id.setting_item_about));
        List<Bundle> events = LoggedEvents.named("click_about_us");
        assertEquals(before + 1, events.size());
        assertEquals("click_about_us", events.get(before).getString("click_about_us"));
    }

    private static String cacheSize(SettingActivity settings) {
        return Screens.text(settings.findViewById(R.id.setting_item_clear_cache), R.id.setting_item_tv_value);
    }

    /** The address of the web page the screen opened. */
    private static String webPage(Activity from) {
        Intent page = shadowOf(from).getNextStartedActivity();
        // Each web page opens in ExWebActivity, and its address is in the EXTRA_WEB_URL extra.
        assertEquals(ExWebActivity.class.getName(), page.getComponent().getClassName());
        return page.getStringExtra("EXTRA_WEB_URL");
    }

    /** A tap on its own frame (ButterKnife's click guard takes one tap a frame). */
    private static void tap(View view) {
        Screens.idle();
        view.performClick();
        Screens.idle();
    }
}
