// Stand-in for XXPermissions (not served by the registry): checks permissions with
// ContextCompat, asks the activity for the missing ones and reports the user's answer.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class XXPermissions {

    private static int requestCount;

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... perms) {
        for (String perm : perms) {
            if (perm != null && !permissions.contains(perm)) {
                permissions.add(perm);
            }
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String perm : permissions) {
            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
                missing.add(perm);
            }
        }
        Activity activity = findActivity(context);
        if (missing.isEmpty() || !(activity instanceof ComponentActivity)) {
            report(callback);
            return;
        }
        // The activity's result registry asks the system and hands back the answer of the dialog.
        ActivityResultLauncher<?>[] launcher = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> request = ((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + (++requestCount), new ActivityResultContracts.RequestMultiplePermissions(), answer -> {
                    launcher[0].unregister();
                    report(callback);
                });
        launcher[0] = request;
        // Only the runtime permission dialog is launched here, so special permissions that
        // XXPermissions grants by opening a system settings page (such as SYSTEM_ALERT_WINDOW)
        // come back refused in this stub.
        request.launch(missing.toArray(new String[0]));
    }

    /** Reports the state now: granted when all are, else the refused ones and the granted ones. */
    private void report(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String perm : permissions) {
            boolean isGranted = ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED;
            (isGranted ? granted : denied).add(perm);
        }
        if (denied.isEmpty()) {
            callback.onGranted(granted, true);
            return;
        }
        // doNotAskAgain is always false in this stub, unlike XXPermissions, which passes true when
        // a permission has been refused for good.
        callback.onDenied(denied, false);
        if (!granted.isEmpty()) {
            callback.onGranted(granted, false);
        }
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
