/*
 * Shows the nearby page only once a location fix exists. lazyLoad reports the tab view and checks
 * fine-location permission. If it is granted, LocationManager is started; its callback saves the
 * fix through SharedPrefs, copies it into latitude and longitude and calls autoRefresh, which
 * reaches loadPage. Without permission, a placeholder with an action button is shown and the
 * permission is requested automatically at most once, tracked by a preference flag. loadPage falls
 * back to the placeholder until both coordinates are set, and onContentLoaded hides it when rows
 * arrive.
 */
package cn.ixvatra.chat.module.home.nearby;

import android.Manifest;
import android.os.Bundle;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.manager.EventReport;
import cn.ixvatra.chat.manager.SharedPrefs;
import cn.ixvatra.chat.module.home.base.HomePageFragment;
import cn.ixvatra.chat.module.location.LocationManager;
import cn.ixvatra.chat.ui.widgets.PlaceHolderLayer;
import cn.ixvatra.chat.utils.common.PrefsUtils;

import org.evvovo.common.permissions.PermissionCallback;
import org.evvovo.common.permissions.PermissionManager;
import org.evvovo.common.utils.ViewUtils;

public class NearbyFragment extends HomePageFragment {
    private PlaceHolderLayer placeHolder;

    /**
     * Factory that stores page type 4 under PAGE_TYPE in the fragment arguments.
     */
    public static NearbyFragment initListeners() {
        Bundle args = new Bundle();
        args.putInt("PAGE_TYPE", 4);

        NearbyFragment fragment = new NearbyFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        EventReport.reportEvent(this.activity, "home_neartab_show");
        getPresenter();
    }

    /**
     * Picks between locating now and the placeholder-plus-request path, based on the permission
     * state at this moment.
     */
    private void getPresenter() {
        if (PermissionManager.isPermissionGranted(activity, Manifest.permission.ACCESS_FINE_LOCATION)){
            startLocating();
        } else {
            showLocationPlaceHolder();
            requestLocationOnce();
        }
    }

    private void showLocationPlaceHolder() {
        // A new placeholder is built on each call; finishRefresh(true, false) then ends any
        // running refresh with no further pages.
        placeHolder = createPlaceHolder(true);
        placeHolder.setImage(R.drawable.image_place_holder_home_page);
        placeHolder.setNotifyText(R.string.home_nearby_open_location_text);

        placeHolder.setOperate(R.string.home_nearby_open_location, new PlaceHolderLayer.OnActionClickListener() {
            @Override
            public void onActionClick() {
                requestLocationPermission();
            }
        });

        ViewUtils.setVisible(this.placeHolder, true);
        finishRefresh(true, false);
    }

    @Override
    protected void onContentLoaded(boolean hasMore) {
        // Hiding the placeholder before the base handling keeps the permission prompt from
        // covering loaded rows.
        ViewUtils.setVisible(this.placeHolder, false);
        super.onContentLoaded(hasMore);
    }

    // The permission is only requested automatically the first time.
    private void requestLocationOnce() {
        boolean requested = PrefsUtils.getBoolean("LOCATION_PERMISSION");
        if (!requested) {
            requestLocationPermission();
            // The flag is written right after the request is issued, whatever the user answers, so
            // a denial is not re-prompted automatically; the placeholder button can still ask
            // again.
            PrefsUtils.put("LOCATION_PERMISSION", true);
        }
    }

    private void requestLocationPermission() {
        PermissionManager.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION, 1000, new PermissionCallback() {
            @Override
            public void onGranted(int requestCode) {
                startLocating();
            }

            @Override
            public void onDenied(int requestCode, String[] deniedPermissions) {
            }
        });
    }

    @Override
    protected void loadPage(boolean refresh) {
        // Both coordinates start at 0 and are only set by the location callback, so before the
        // first fix this branch shows the placeholder instead of loading.
        if (latitude > 0 && longitude > 0) {
            super.loadPage(refresh);
        } else {
            showLocationPlaceHolder();
        }
    }

    private double latitude;
    private double longitude;

    private void startLocating() {
        LocationManager.getInstance().setCallback(new LocationManager.LocationCallback() {
            @Override
            public void onLocation(double latitude, double longitude) {
                SharedPrefs.saveLocation(latitude, longitude);

                // The fields are read back from SharedPrefs after saving rather than taken from
                // the callback arguments, so they hold whatever SharedPrefs stored.
                NearbyFragment.this.latitude = SharedPrefs.getLatitude();
                NearbyFragment.this.longitude = SharedPrefs.getLongitude();

                autoRefresh();
            }
        });
        LocationManager.getInstance().start();
        ViewUtils.setVisible(this.placeHolder, false);
    }
}
