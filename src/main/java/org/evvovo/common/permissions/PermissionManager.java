/*
 * Static entry point for runtime permission requests. init must be called with the Application
 * first, because the API 23+ checks read it through getContext, which throws otherwise. On API
 * 23+, already-granted permissions report onGranted at once. Otherwise the callback is stored
 * under the request code and PermissionActivity is launched, which later calls dispatchResult to
 * deliver the result and drop the callback. Below API 23 permissions count as granted, except the
 * camera, which CameraChecker probes.
 */
package org.evvovo.common.permissions;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SimpleArrayMap;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class PermissionManager {

    private static Application application;
    /**
     * Keyed by the boxed request code, so a second request with the same code replaces the earlier
     * pending callback.
     */
    private static SimpleArrayMap<Object, PermissionCallback> callbacks = new SimpleArrayMap<>();

    public static void init(Application context) {
        PermissionManager.application = context;
    }

    private static Context getContext() {
        if (application == null) {
            // Reached when init was never called.
            throw new IllegalArgumentException("context is null");
        }
        return application;
    }

    public static void requestPermission(String permission, int requestCode, PermissionCallback callback) {
        if (TextUtils.isEmpty(permission)) {
            if (callback != null) {
                // A null or empty permission is reported as a denial with no permission list.
                callback.onDenied(requestCode, null);
            }
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //6.0以上
            if (!isPermissionGranted(getContext(), permission)) {
                // Stored before launching so the activity's later result can find it by code.
                callbacks.put(requestCode, callback);
                PermissionActivity.start(getContext(), new String[]{permission}, requestCode);
            } else {
                if (callback != null) {
                    callback.onGranted(requestCode);
                }
            }
        } else {
            if (callback != null) {
                //6.0以下
                if (TextUtils.equals(Manifest.permission.CAMERA, permission)) {
                    if (CameraChecker.isCameraAvailable()) {
                        callback.onGranted(requestCode);
                    } else {
                        callback.onDenied(requestCode, null);
                    }
                } else {
                    callback.onGranted(requestCode);
                }
            }
        }
    }

    public static void requestPermissions(String[] permissions, int requestCode, PermissionCallback callback) {
        if (permissions != null && permissions.length != 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                List<String> ungrantedPermissions = filterUngranted(getContext(), permissions);
                // The null case arises only for empty input, which the outer check already rules
                // out.
                if (ungrantedPermissions == null || ungrantedPermissions.isEmpty()) {
                    if (callback != null) {
                        callback.onGranted(requestCode);
                    }
                } else {
                    callbacks.put(requestCode, callback);
                    // Only permissions that are still denied are requested, e.g. with camera
                    // granted and microphone denied, only the microphone is asked for.
                    PermissionActivity.start(getContext(), ungrantedPermissions.toArray(new String[0]), requestCode);
                }
            } else {
                if (callback != null) {
                    for (String permission : permissions) {
                        // The first camera entry that fails the probe denies the whole set and
                        // returns; other permissions are not checked below API 23.
                        if (TextUtils.equals(Manifest.permission.CAMERA, permission)) {
                            if (!CameraChecker.isCameraAvailable()) {
                                callback.onDenied(requestCode, null);
                                return;
                            }
                        }
                    }
                    callback.onGranted(requestCode);
                }
            }
        } else if (callback != null) {
            callback.onDenied(requestCode, null);
        }
    }

    /**
     * @return 未授权权限列表
     */
    private static List<String> filterUngranted(Context context, String[] permissions) {
        // Returns null for null or empty input, otherwise a possibly empty list of the permissions
        // reported as DENIED.
        List<String> list = null;
        if (permissions != null && permissions.length > 0) {
            list = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_DENIED) {
                    list.add(permission);
                }
            }
        }
        return list;
    }

    public static void dispatchResult(int requestCode, boolean granted) {
        // The autoboxed int matches the Integer key stored by put, because Integer equality
        // compares values.
        PermissionCallback callback = callbacks.get(requestCode);
        if (callback != null) {
            if (granted) {
                callback.onGranted(requestCode);
            } else {
                callback.onDenied(requestCode, null);
            }
            // Removed after the call so each stored callback fires once; codes with no stored
            // callback are ignored.
            callbacks.remove(requestCode);
        }
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        // Returns false for a null context instead of throwing.
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
