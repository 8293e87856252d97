/*
 * Process-wide singleton that gets a location fix, saves it to shared preferences, passes it to an
 * optional callback and then stops itself. init must run before start; otherwise start returns
 * without doing anything. stop unregisters this listener, stops the client and clears the
 * callback, so a callback has to be set again for each request.
 */
package cn.ixvatra.chat.module.location;

import android.app.Application;

import cn.ixvatra.chat.manager.SharedPrefs;
import cn.ixvatra.chat.utils.common.LogUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;

public class LocationManager extends BDAbstractLocationListener {

    private static LocationManager instance;

    private LocationClientWrapper locationClient;

    private LocationCallback callback;

    public static LocationManager getInstance() {
        if (instance == null) {
            instance = new LocationManager();
        }
        return instance;
    }

    public void init(Application app) {
        locationClient = new LocationClientWrapper(app);
        // Applies the wrapper's default option set explicitly through setOption.
        locationClient.setOption(locationClient.getDefaultOption());
    }

    public void start() {
        if (locationClient == null) {
            return;
        }
        // The manager is itself the listener, so results arrive in onReceiveLocation.
        locationClient.registerListener(this);
        locationClient.start();
    }

    public void stop() {
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.unregisterListener(this);
            locationClient.stop();
        }
        callback = null;
    }

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        double log = bdLocation.getLongitude();
        double lat = bdLocation.getLatitude();
        LogUtils.logDebugObject("LocationManager", "location longitude: " + log + " latitude: " + lat);
        // The fix is saved before the callback runs, so the stored location is updated even when
        // no callback is set.
        SharedPrefs.saveLocation(log, lat);
        if (callback != null) {
            callback.onLocation(log, lat);
        }
        // Stopping after the first result makes each start a one-shot request, and it also clears
        // the callback.
        stop();
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }


    public interface LocationCallback {

        void onLocation(double longitude, double latitude);
    }
}
