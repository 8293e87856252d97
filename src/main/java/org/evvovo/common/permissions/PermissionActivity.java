/*
 * Short-lived Activity that asks the system for the permissions passed in its Intent and reports
 * the combined outcome to PermissionManager under the request code. start puts the permission
 * array and code into the Intent as extras. onCreate sends the request only on a fresh start.
 * onRequestPermissionsResult reduces the grant array to one boolean, dispatches it and finishes.
 * If the Intent carries no permissions, the activity reports a denial and finishes at once.
 */
package org.evvovo.common.permissions;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

public class PermissionActivity extends Activity {

    private static final String EXTRA_PERMISSIONS = "EXTRA_PERMISSIONS";
    private static final String EXTRA_PERMISSION_CODE = "EXTRA_PERMISSION_CODE";
    private static final String TAG = "PermissionActivity";

    private int requestCode;

    public static void start(Context context, String[] permissions, int requestCode) {
        Intent intent = new Intent(context, PermissionActivity.class);
        intent.putExtra(EXTRA_PERMISSIONS, permissions);
        intent.putExtra(EXTRA_PERMISSION_CODE, requestCode);
        // NEW_TASK allows starting it from a non-Activity context such as the Application that
        // PermissionManager passes.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            requestRequiredPermissions();
        } else {
            // After recreation the request is already pending, so only the code is restored so the
            // coming result can be matched; 1000 is used when the extra is missing.
            requestCode = getIntent().getIntExtra(EXTRA_PERMISSION_CODE, 1000);
        }
        Log.d(TAG, "onCreate");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy");
    }

    @TargetApi(23)
    private void requestRequiredPermissions() {
        Intent intent = getIntent();
        if (intent != null) {
            requestCode = intent.getIntExtra(EXTRA_PERMISSION_CODE, 1000);
            String[] permissions = intent.getStringArrayExtra(EXTRA_PERMISSIONS);
            if (permissions != null) {
                requestPermissions(permissions, requestCode);
                return;
            }
        }

        // Here requestCode is the Intent's value, or the field default of 0 when there is no
        // Intent.
        PermissionManager.dispatchResult(requestCode, false);
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "onRequestPermissionsResult=" + this.requestCode);

        // Results for other codes are not dispatched, but the activity still finishes.
        if (requestCode == this.requestCode) {
            boolean isGranted = allGranted(grantResults);
            PermissionManager.dispatchResult(this.requestCode, isGranted);
        }
        finish();
    }

    private boolean allGranted(int[] grantResults) {
        // A null or empty array counts as not granted; otherwise any denial fails the whole set,
        // e.g. {GRANTED, DENIED} gives false.
        int len = grantResults != null ? grantResults.length : 0;
        if (len > 0) {
            for (int grantResult : grantResults) {
                if (grantResult == PackageManager.PERMISSION_DENIED) {
                    return false;
                }
            }
            return true;
        } else {
            return false;
        }
    }
}
