/*
 * Each test starts a logged-in app and registers three users. Two of them send heartbeats with a
 * latitude and longitude, and the third never reports a position. Robolectric's LocationManager is
 * given a last known network fix at the reference point. The tests then grant the location
 * permission, or leave it ungranted, before or after opening home. They check the Nearby tab's
 * rows, the tap analytics, the permission request the tab starts, and the placeholder notice and
 * button.
 */
package cn.ixvatra.chat.module.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.bean.resp.popular.LiveRoomResp;
import cn.ixvatra.chat.module.home.nearby.NearbyFragment;
import cn.ixvatra.chat.support.LoggedInApp;

import com.google.firebase.analytics.LoggedEvents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.evvovo.common.permissions.PermissionActivity;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * With the location permission the Nearby tab locates the phone and lists the users with
 * a known position, nearest first; without it the tab asks for the permission once and offers a
 * button that locates once it is granted.
 */
@RunWith(RobolectricTestRunner.class)
public class NearbyTabTest {

    /**
     * The reference point. A degree of latitude is about 111 km, so the users placed 0.005° and
     * 0.2° north of it are about 0.56 km and 22 km away.
     */
    private static final double LAT = 39.9042;
    private static final double LNG = 116.4074;

    private LoggedInApp app;
    private HomeScreen screen;
    private LoggedInApp.User near;
    private LoggedInApp.User far;

    @Before
    public void setUp() throws Exception {
        app = LoggedInApp.start();
        // The far user is registered before the near one, so nearest-first order differs from
        // registration order. The third user sends no heartbeat and has no position.
        far = app.register("google-far");
        near = app.register("google-near");
        app.register("google-nowhere");
        // the others' phones report where they are with their heartbeats
        app.ok(far, "/cgi-bin/online_heartbeat", "latitude", LAT + 0.2, "longitude", LNG);
        app.ok(near, "/cgi-bin/online_heartbeat", "latitude", LAT + 0.005, "longitude", LNG);
        // The network provider reports the reference point, stamped with the current time, as the
        // phone's last known location.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LNG);
        here.setTime(System.currentTimeMillis());
        Application context = RuntimeEnvironment.getApplication();
        shadowOf((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void withThePermissionTheNearbyTabListsTheUsersWithAPositionNearestFirst() {
        // The permission is granted before home opens, so the tab locates without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        screen = HomeScreen.open(app);

        screen.selectTab(2);
        assertTrue(screen.page(2) instanceof NearbyFragment);
        screen.await(() -> uids().size() == 2, "the users nearby");
        // The near user comes first although registered later, and the user without a position is
        // absent.
        assertEquals(Arrays.asList(near.uid, far.uid), uids());
        // a photo tapped counts as a tap on the nearby tab
        screen.list(2).getChildAt(0).findViewById(R.id.popular_item_iv_photo).performClick();
        List<Bundle> taps = LoggedEvents.named("home_neartab_click");
        // The last logged tap event carries the tapped row's index as a string: "0" for the first
        // tile.
        assertEquals("0", taps.get(taps.size() - 1).getString("position"));
    }

    @Test
    public void withoutThePermissionTheTabAsksOnceAndItsButtonLocatesOnceGranted() {
        Application context = RuntimeEnvironment.getApplication();
        screen = HomeScreen.open(app);
        screen.selectTab(2);
        screen.await(() -> notice() != null && notice().isShown(), "the location notice");
        assertEquals("开启定位权限，看看附近的人", notice().getText().toString());
        // The permission request goes out as a started PermissionActivity naming only fine
        // location.
        Intent asked = shadowOf(context).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, asked.getStringArrayExtra("EXTRA_PERMISSIONS"));
        assertTrue(uids().isEmpty());

        // the user allows it in the settings and comes back to the button
        shadowOf(context).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The button sits in the same placeholder as the notice and is tapped only after the
        // permission has been granted.
        View button = screen.page(2).getView().findViewById(R.id.place_holder_btn_operate);
        assertEquals("开启定位", ((TextView) button).getText().toString());
        button.performClick();
        screen.await(() -> uids().size() == 2, "the users nearby");
        assertFalse(notice().isShown());
        // No second permission activity is started after the grant, so the tab asked once.
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    /** The notice over the tab's list, once the tab has one. */
    private TextView notice() {
        View page = screen.page(2).getView();
        return page == null ? null : (TextView) page.findViewById(R.id.place_holder_tv_notify);
    }

    private List<Long> uids() {
        List<Long> uids = new ArrayList<>();
        for (Object row : screen.items(2)) {
            uids.add(((LiveRoomResp) row).uid);
        }
        return uids;
    }
}
