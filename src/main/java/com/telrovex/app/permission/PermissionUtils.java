/*
 * Requests runtime permissions through XXPermissions, choosing the permission set by Android
 * version. The caller's callback is handed to request unchanged.
 */
package com.telrovex.app.permission;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

/**
 * Asks for the runtime permissions a job needs and calls back once they are granted.
 */
public class PermissionUtils {
    public static void requestBluetoothPermission(Activity activity, OnPermissionCallback callback) {
        // From Android 12 (S), Bluetooth scanning and connecting need BLUETOOTH_SCAN and
        // BLUETOOTH_CONNECT. Earlier versions require fine location for Bluetooth scanning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            XXPermissions.with(activity).permission(Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_CONNECT).request(callback);
        } else {
            XXPermissions.with(activity).permission(Manifest.permission.ACCESS_FINE_LOCATION).request(callback);
        }
    }

    public static void requestCameraPermission(Activity activity, OnPermissionCallback callback) {
        XXPermissions.with(activity).permission(Manifest.permission.CAMERA).request(callback);
    }

    public static void requestReadMediaPermission(Activity activity, OnPermissionCallback callback) {
        // From Android 13 (TIRAMISU), images are read under READ_MEDIA_IMAGES, which takes the
        // place of READ_EXTERNAL_STORAGE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            XXPermissions.with(activity).permission(Manifest.permission.READ_MEDIA_IMAGES).request(callback);
        } else {
            XXPermissions.with(activity).permission(Manifest.permission.READ_EXTERNAL_STORAGE).request(callback);
        }
    }
}
