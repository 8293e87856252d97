/*
 * Stand-in for the Baidu location SDK's client (vendor jar and native libraries, not served by
 * any registry), locating through the device's own android.location.LocationManager. Once
 * started it reports, on the main thread, the newest last known location the device has for any
 * provider (GPS only when the option allows it) to every registered listener, then again every
 * scan span while started when the span is 1000 ms or more. With no known location it reports
 * nothing. The coordinates are passed on as the device gives them (no conversion to Baidu's
 * coordinate types).
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    /** A scan span below this gives one fix per start. */
    private static final int MIN_SCAN_SPAN_MS = 1000;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable locate = this::locate;
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();

    private volatile LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        Context app = context.getApplicationContext();
        this.context = app != null ? app : context;
    }

    public void setLocOption(LocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        started = true;
        mainHandler.removeCallbacks(locate);
        mainHandler.post(locate);
    }

    public void stop() {
        started = false;
        mainHandler.removeCallbacks(locate);
    }

    private void locate() {
        if (!started) {
            return;
        }
        LocationClientOption current = option;
        if (current.scanSpan >= MIN_SCAN_SPAN_MS) {
            mainHandler.postDelayed(locate, current.scanSpan);
        }
        Location known = lastKnownLocation(current.openGps);
        if (known == null) {
            return;
        }
        BDLocation fix = new BDLocation(known.getLatitude(), known.getLongitude());
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(fix);
        }
    }

    /** The newest last known location the device has for its providers, or null. */
    private Location lastKnownLocation(boolean useGps) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location newest = null;
        try {
            for (String provider : manager.getAllProviders()) {
                if (!useGps && LocationManager.GPS_PROVIDER.equals(provider)) {
                    continue;
                }
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (newest == null || location.getTime() > newest.getTime())) {
                    newest = location;
                }
            }
        } catch (SecurityException noPermission) {
            return null;
        }
        return newest;
    }
}
