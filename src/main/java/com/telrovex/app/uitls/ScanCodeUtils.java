package com.telrovex.app.uitls;

import android.app.Activity;
import android.content.Intent;

import com.telrovex.camera.ScanActivity;

public class ScanCodeUtils {
    /** Opens the scanner; the code read comes back to requestCode in the extra "result". */
    public static void startScan(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, ScanActivity.class), requestCode);
    }
}
