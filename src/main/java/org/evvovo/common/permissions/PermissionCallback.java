/*
 * Receives the outcome of a permission request, identified by its request code.
 */
package org.evvovo.common.permissions;

public interface PermissionCallback {

    void onGranted(int requestCode);

    void onDenied(int requestCode, String[] deniedPermission);
}
