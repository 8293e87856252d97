/*
 * Signs a user in against the shared server, clears the recorded service starts and opens Home. It
 * then reads Robolectric's queue of started services to find the latest start of each service
 * type. Each found start is run as Android would, so the service's own code decides its foreground
 * state. The test then logs out through Settings and checks which service is stopped next.
 */
package cn.ixvatra.chat.alive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.home.HomeActivity;
import cn.ixvatra.chat.module.login.LoginActivity;
import cn.ixvatra.chat.support.LoggedInApp;
import cn.ixvatra.chat.support.Screens;
import cn.ixvatra.chat.support.ServerTest;
import cn.ixvatra.chat.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * Under the real MainApplication: Home, opened for the signed-in user, starts the keep-alive
 * service, which puts itself in the foreground by way of its inner service; the logout stops it.
 */
public class KeepAliveTest extends ServerTest {

    @Test
    public void homeStartsTheServiceInTheForegroundAndTheLogoutStopsIt() throws Exception {
        app = LoggedInApp.signIn(server, "google-alive");
        ShadowApplication phone = shadowOf(RuntimeEnvironment.getApplication());
        // Only service starts requested after this point are looked at, so starts from earlier in
        // the sign-in cannot satisfy the lookups below.
        phone.clearStartedServices();
        screens.open(HomeActivity.class);
        Screens.idle();

        // Robolectric only records start requests. The lookup drains the whole queue, so the next
        // lookup sees only starts made after this one, such as those the running outer service
        // makes.
        KeepAliveService service = run(KeepAliveService.class, startedService(phone, KeepAliveService.class));
        Service inner = run(KeepAliveService.InnerService.class, startedService(phone, KeepAliveService.InnerService.class));
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        assertFalse(shadowOf(service).isForegroundStopped());
        assertTrue(shadowOf(inner).isStoppedBySelf());

        SettingActivity settings = screens.open(SettingActivity.class);
        // The logout runs through the setting item and its confirmation dialog, tagged "Logout",
        // and ends on the Login screen.
        settings.findViewById(R.id.setting_item_logout).performClick();
        Screens.tapInDialogFragment(settings.getSupportFragmentManager(), "Logout", R.id.dialog_tv_ok);
        screens.open(LoginActivity.class, Screens.takeStarted(LoginActivity.class));
        Intent stopped = phone.getNextStoppedService();
        assertEquals(KeepAliveService.class.getName(), stopped.getComponent().getClassName());
    }

    /** The latest start of a service of this type the app asked for. */
    private static Intent startedService(ShadowApplication phone, Class<? extends Service> type) {
        // Each entry of the queue is consumed; among the matches the last one wins.
        Intent found = null;
        for (Intent intent; (intent = phone.getNextStartedService()) != null; ) {
            if (type.getName().equals(intent.getComponent().getClassName())) {
                found = intent;
            }
        }
        assertNotNull("no start of " + type.getSimpleName(), found);
        return found;
    }

    /** The service created and started with the intent, as Android runs it. */
    private static <T extends Service> T run(Class<T> type, Intent intent) {
        // startCommand(0, 1) passes no flags and start id 1, after onCreate has run.
        return Robolectric.buildService(type, intent).create().startCommand(0, 1).get();
    }
}
