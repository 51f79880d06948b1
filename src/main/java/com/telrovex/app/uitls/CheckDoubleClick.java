package com.telrovex.app.uitls;

import android.os.SystemClock;
import android.view.View;

/**
 * Tells a repeated tap on the same view within a short interval from a new one.
 */
public class CheckDoubleClick {
    private static final long INTERVAL = 800;
    private static int lastViewId;
    private static long lastTime;

    public static boolean isDoubleClick(View view) {
        long now = SystemClock.uptimeMillis();
        boolean repeat = view.getId() == lastViewId && now - lastTime < INTERVAL;
        lastViewId = view.getId();
        lastTime = now;
        return repeat;
    }
}
