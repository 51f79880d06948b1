/*
 * Colours the status bar from a colour resource and reads the system's status bar height in
 * pixels.
 */
package com.telrovex.app.uitls;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;

public class StatusBarUtils {
    public static void setStatusBar(Activity activity, int colorRes) {
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }

    public static int getStatusBarHeight(Context context) {
        // The id is 0 when the system has no such dimension, and the height is then 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
